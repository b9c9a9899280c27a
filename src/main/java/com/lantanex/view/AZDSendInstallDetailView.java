/*
 * Detail view that inflates a layout holding a product list, a rating bar, a code entry box and a
 * completion area. The list starts with an adapter given null data. setAdapter replaces that
 * adapter with one built from a SendOrderDetail's details. visibility shows or removes the
 * completion area.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SendOrderDetail;
import com.teldavia.lantanex.listview.adapter.SongZhuangDanXiangQingAdapter;

public class AZDSendInstallDetailView extends LinearLayout{
	private Context context;
	private SongZhuangDanXiangQingAdapter mAdapter;
	private Button wanchenganzhuang;
	private TextView fasongyanzhengma;
	private ListView mListview;
	private RelativeLayout wanchenganzhuang_layout;
	public  EditText yanzhengma_content;
	public   RatingBar indicator_ratingbar;
	public AZDSendInstallDetailView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.send_order_goods_detail, this);
		mListview = (ListView) findViewById(R.id.listview);
		indicator_ratingbar = (RatingBar) findViewById(R.id.indicator_ratingbar);
		yanzhengma_content = (EditText) findViewById(R.id.yanzhengma_content);
		wanchenganzhuang = (Button) findViewById(R.id.wanchenganzhuang);
		fasongyanzhengma = (TextView) findViewById(R.id.fasongyanzhengma);
		wanchenganzhuang_layout = (RelativeLayout) findViewById(R.id.wanchenganzhuang_layout);
		// Attaching an adapter here means the list has one even if setAdapter is never called.
		mAdapter = new SongZhuangDanXiangQingAdapter(context, null);
		mListview.setAdapter(mAdapter);

		wanchenganzhuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				indicator_ratingbar.getRating();
				yanzhengma_content.getText().toString();
			}
		});

		fasongyanzhengma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Builds a new adapter instead of updating the old one. bean must be non-null, because
	 * bean.details is read directly.
	 */
	public void setAdapter(SendOrderDetail bean){
		mAdapter = new SongZhuangDanXiangQingAdapter(context, bean.details);
		mListview.setAdapter(mAdapter);
	}
	/**
	 * Uses GONE rather than INVISIBLE, so the hidden area takes up no layout space.
	 */
	public void visibility(boolean b){
		if (b) {
			wanchenganzhuang_layout.setVisibility(View.VISIBLE);
		}else{
			wanchenganzhuang_layout.setVisibility(View.GONE);
		}
	}

    
}
