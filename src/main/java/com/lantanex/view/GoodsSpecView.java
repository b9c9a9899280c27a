/*
 * Read-only panel built from one DingDanXiangQingX. The constructor inflates guigecanshu_view and
 * finds two containers and their header labels. handleData then adds one key/value row to
 * jibenLayout for each entry of fieds, and one to selectLayout for each entry of matchs. A header
 * is shown only when its list has entries, so a null or empty list hides that section's label. The
 * data is taken once, at construction.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanex.cangku.model.DingDanXiangQingX;
import com.teldavia.lantanex.R;

import java.util.ArrayList;

public class GoodsSpecView extends LinearLayout{
	private LayoutInflater mInflater = null;
	private LinearLayout jibenLayout = null;
	private LinearLayout selectLayout = null;
	private DingDanXiangQingX ddxqx = null;
	private TextView jibenshuxing = null;
	private TextView xuanpeishuxing = null;
	
	public GoodsSpecView(Context context,DingDanXiangQingX ddxqx) {
		super(context);
		this.ddxqx = ddxqx;
		 mInflater = LayoutInflater.from(context);
		 mInflater.inflate(R.layout.guigecanshu_view, this);
		 jibenLayout = (LinearLayout)findViewById(R.id.jibenLayout);
		 selectLayout = (LinearLayout)findViewById(R.id.selectLayout);
		 jibenshuxing = (TextView)findViewById(R.id.jibenshuxing);
		 xuanpeishuxing = (TextView)findViewById(R.id.xuanpeishuxing);
		 handleData();
	}

	private void handleData() {
		 ArrayList<DingDanXiangQingX.Fixedfeature> fieds = ddxqx.fieds;
		 // Rows are only added, never cleared, so each section ends up with exactly one row per
		 // list entry.
		 if(fieds!=null&&fieds.size()>0){
			 jibenshuxing.setVisibility(View.VISIBLE);
			 for(int i=0;i<fieds.size();i++){
				 DingDanXiangQingX.Fixedfeature fixedfeature = fieds.get(i);
				 // The key gets a " : " suffix, e.g. a FeatureName "Color" shows as "Color : ".
				 jibenLayout.addView(itemData(fixedfeature.FeatureName+" : ", fixedfeature.FeatureValueName));
			 }
		 }else{
			 jibenshuxing.setVisibility(View.GONE);
		 }
		 
		 ArrayList<DingDanXiangQingX.Matchfeature> matchs = ddxqx.matchs;
		 if(matchs!=null&&matchs.size()>0){
			 xuanpeishuxing.setVisibility(View.VISIBLE);
			 for(int i=0;i<matchs.size();i++){
				 DingDanXiangQingX.Matchfeature matchfeature = matchs.get(i);
				 selectLayout.addView(itemData(matchfeature.FeatureName+" : ", matchfeature.FeatureValueName));
			 }
		 }else{
			 xuanpeishuxing.setVisibility(View.GONE);
		 }

	}
	

	private View itemData(String	tinfo, String tvalue) {
		// Inflated without a parent, so the row root's layout_ attributes from XML are not
		// applied, and addView gives the row the container's default parameters.
		View view = mInflater.inflate(R.layout.goods_detail_item_view, null);
		TextView infoText = (TextView) view.findViewById(R.id.textkey);
		TextView value = (TextView) view.findViewById(R.id.textValue);
		infoText.setText(tinfo);
		value.setText(tvalue);
		return view;
	}

}
