/*
 * Fills nine text views from the transfer block of a DiaoboOrderInfo: two numbers, logistics, then
 * the sending and receiving name, contact and phone. A null diaoboOrderInfo or a null transfer
 * throws in setBean.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.DiaoboOrderInfo;

public class DiaoboOrderInfoView extends LinearLayout{
	private TextView bianhaozhi,dingdanbianhaozhi,huowulaiyuanzhi,songzhuangdizhizhi,lianxirenzhi,
	xiadanshijianzhi,cangkuwangdianzhi,rlianxirenzhi,rxiadanshijianzhi;
	private DiaoboOrderInfo diaoboOrderInfo;
	public DiaoboOrderInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.diao_bo_dan_xin_xi_view, this);
	
		initView();
	}

	
	public void setBean(DiaoboOrderInfo diaoboOrderInfo){
		this.diaoboOrderInfo = diaoboOrderInfo;
		// The pairing is fixed in these lines. For example, xiadanshijianzhi shows SendTel and
		// rxiadanshijianzhi shows ReceiveTel, and the r-prefixed views carry the receiving side.
		bianhaozhi.setText(diaoboOrderInfo.transfer.No);
		dingdanbianhaozhi.setText(diaoboOrderInfo.transfer.ExpressNo);
		huowulaiyuanzhi.setText(diaoboOrderInfo.transfer.Logistics);
		songzhuangdizhizhi.setText(diaoboOrderInfo.transfer.SendName);
		lianxirenzhi.setText(diaoboOrderInfo.transfer.SendMan);
		xiadanshijianzhi.setText(diaoboOrderInfo.transfer.SendTel);
		cangkuwangdianzhi.setText(diaoboOrderInfo.transfer.ReceiveName);
		rlianxirenzhi.setText(diaoboOrderInfo.transfer.ReceiveMan);
		rxiadanshijianzhi.setText(diaoboOrderInfo.transfer.ReceiveTel);
	}
	
	/**
	 * findViewById searches this view's children, so it only succeeds after the constructor's
	 * inflate call has attached the layout.
	 */
	private void initView() {
		
		bianhaozhi = (TextView) findViewById(R.id.bianhaozhi);
		dingdanbianhaozhi = (TextView) findViewById(R.id.dingdanbianhaozhi);
		huowulaiyuanzhi = (TextView) findViewById(R.id.huowulaiyuanzhi);
		songzhuangdizhizhi = (TextView) findViewById(R.id.songzhuangdizhizhi);
		lianxirenzhi = (TextView) findViewById(R.id.lianxirenzhi);
		xiadanshijianzhi = (TextView) findViewById(R.id.xiadanshijianzhi);
		cangkuwangdianzhi = (TextView) findViewById(R.id.cangkuwangdianzhi);
		rlianxirenzhi = (TextView) findViewById(R.id.rlianxirenzhi);
		rxiadanshijianzhi = (TextView) findViewById(R.id.rxiadanshijianzhi);
	}
}
