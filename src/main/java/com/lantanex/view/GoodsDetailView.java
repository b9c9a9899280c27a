/*
 * Builds a label/value list for one product from the DingDanXiangQingX passed to the constructor.
 * The constructor inflates the frame and finds the container and image. handleData then adds one
 * inflated row per displayed Baseis field. Nothing is added when the bean or its baseis is null.
 * The feature lists and imgurl get no row, and the public image view is left unset here.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanex.cangku.model.DingDanXiangQingX;
import com.teldavia.lantanex.R;

public class GoodsDetailView extends LinearLayout {
	private DingDanXiangQingX ddxqx;
	private LayoutInflater mInflater = null;
	public ImageView image = null;
	private LinearLayout mContentView = null;
	

	public GoodsDetailView(Context context, DingDanXiangQingX ddxqx) {
		super(context);
		this.ddxqx = ddxqx;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.shang_pin_xin_xi_item_view, this);
		mContentView = (LinearLayout)findViewById(R.id.infoContent);
		image = (ImageView) findViewById(R.id.chanpin_image);
		// Must come after mContentView is found, or addView would be called on null.
		handleData();
	}
	
	private void handleData(){
		if(ddxqx != null){
			if(ddxqx.baseis !=null){
				// Thirteen rows are added in this fixed order. A null field value gives a row with
				// empty text, because TextView treats setText(null) as "".
				mContentView.addView(itemData("订单号：",ddxqx.baseis.no));
				mContentView.addView(itemData("产品类别：",ddxqx.baseis.type));
				mContentView.addView(itemData("产品品牌：",ddxqx.baseis.organize));
				mContentView.addView(itemData("产品型号：",ddxqx.baseis.modelname));
				mContentView.addView(itemData("产品料号：",ddxqx.baseis.pncode));
				mContentView.addView(itemData("产品料号名：",ddxqx.baseis.pnname));
				mContentView.addView(itemData("数量：",ddxqx.baseis.count));
				mContentView.addView(itemData("默认折扣：",ddxqx.baseis.dcoeffcient));
				mContentView.addView(itemData("默认折扣后单价：",ddxqx.baseis.dprice));
				mContentView.addView(itemData("默认折扣后总价：",ddxqx.baseis.defaulttotal));
				mContentView.addView(itemData("审批折扣：",ddxqx.baseis.rcoeffcient));
				mContentView.addView(itemData("审批折后单价：",ddxqx.baseis.apprice));
				mContentView.addView(itemData("审批折后总价：",ddxqx.baseis.adprice));
			}
			
			
		}
	}

	private View itemData(String tinfo,String tvalue){
		// Inflated with a null parent and returned for the caller to add, so the root's layout
		// attributes are not applied.
		View view = mInflater.inflate(R.layout.goods_detail_item_view, null);
		TextView infoText = (TextView) view.findViewById(R.id.textkey);
		TextView value = (TextView) view.findViewById(R.id.textValue);
		infoText.setText(tinfo);
		value.setText(tvalue);
		return view;
	}
}
