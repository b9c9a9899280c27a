/*
 * Inflates a layout with a list and an order-number text, and attaches a DiaoBoDanXiangQingAdapter
 * when constructed. setBean passes a DiaoboOrderInfo to that same adapter rather than replacing
 * it. No notifyDataSetChanged call is made here.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.DiaoboOrderInfo;
import com.teldavia.lantanex.listview.adapter.DiaoBoDanXiangQingAdapter;

public class DiaoboGoodsInfoView extends LinearLayout{
	private DiaoBoDanXiangQingAdapter mDiaoBoDanXiangQingAdapter;
	private ListView mListView;
	private TextView dingdanbianhaozhi;
	public DiaoboGoodsInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.diao_bo_dan_shang_pin_xin_xi_view, this);
		mListView = (ListView) findViewById(R.id.diao_bo_listview);
		dingdanbianhaozhi = (TextView) findViewById(R.id.dingdanbianhaozhi);
		mDiaoBoDanXiangQingAdapter = new DiaoBoDanXiangQingAdapter(context);
		mListView.setAdapter(mDiaoBoDanXiangQingAdapter);
	}
	public void setBean(DiaoboOrderInfo diaoboOrderInfo) {
		mDiaoBoDanXiangQingAdapter.setBeans(diaoboOrderInfo);
	}
}
