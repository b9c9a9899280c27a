/*
 * Panel that inflates special_query and caches its text views, but only when built through the
 * attribute constructor. setQueryEdittext fills them from one SpecialMesgs record, trimming each
 * value, and appends every entry of the record's txt array to a single view. The one-argument
 * constructor neither inflates nor looks up views, so setQueryEdittext needs an instance created
 * with attributes.
 */
package com.lantanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SpecialMesgs;

public class SpecialQueryDataView extends LinearLayout {

	private Context mContext;

	private TextView Title;
	private TextView Calltime;
	private TextView ClientName;
	private TextView Contacts;
	private TextView Phone;
	private TextView ProductType;
	private TextView Amount;
	private TextView Description;
	private TextView Scheme;
	private TextView Suggestion_One;
	private TextView Suggestion_Two;
	private TextView Suggestion_three;
	/**
	 * Holds the oa part of the last record passed to setQueryEdittext, and txt holds that part's
	 * array.
	 */
	public SpecialMesgs.OfficeAutomatic OA;
	public SpecialMesgs.Txt[]    txt;

	public SpecialQueryDataView(Context context) {
		super(context);
		this.mContext = context;
	}

	public SpecialQueryDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.special_query, this);
       initView();
	}
    private void initView(){
    	Title = (TextView)findViewById(R.id.title);
    	Calltime = (TextView)findViewById(R.id.calltime);
    	ClientName = (TextView)findViewById(R.id.clientname);
    	Contacts = (TextView)findViewById(R.id.contacts);
    	Phone = (TextView)findViewById(R.id.phone);
    	ProductType = (TextView)findViewById(R.id.producttype);
    	Amount = (TextView)findViewById(R.id.amount);
    	Description = (TextView)findViewById(R.id.description);
    	Scheme = (TextView)findViewById(R.id.scheme);
    	Suggestion_One  = (TextView)findViewById(R.id.suggestion_one);
    }
    
	public void setQueryEdittext(SpecialMesgs msg){
		OA = msg.oa;
		txt = OA.txt;
		// Each value is trimmed, so every field read here must be non-null in the record.
		Title.setText(OA.bh.trim());
		Calltime.setText(OA.date_telcomein.trim());
		ClientName.setText(OA.gs_jian3cheng1.trim());
		Contacts.setText(OA.xm.trim());
		Phone.setText(OA.mytel.trim());
		ProductType.setText(OA.ph.trim());
		Amount.setText(OA.mycount.trim());
		Description.setText(OA.case_txt.trim());
		Scheme.setText(OA.chu4li2fang1an4.trim());
		// An empty txt array leaves the suggestion text as it was.
		for(int i=0;i<txt.length;i++){
			// Appends to the current text rather than replacing it. Each entry adds its message
			// and status on separate lines, so two entries give four lines, and a second call adds
			// its lines after the first call's.
			Suggestion_One.setText(Suggestion_One.getText()+txt[i].message.trim()+"\n"+txt[i].status.trim()+"\n");
		}	
	}
}
