/*
 * Detail panel that inflates song_zhuang_xin_xi_view into itself, caches its twelve TextViews in
 * init, and fills them from a SendOrderDetail in setBean. init has to run after the inflate, since
 * findViewById only finds views already added. setBean can be called again to overwrite every
 * field with another record.
 */
package com.lantanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SendOrderDetail;

public class SongZhuangDanDetailView extends LinearLayout{
	private TextView bianhaozhi = null;
	private TextView dingdanbianhaozhi = null;
	private TextView huowulaiyuanzhi = null;
	private TextView songzhuangdizhizhi = null;
	private TextView client_contact = null;
	private TextView client_tel = null;
	private TextView cangkuwangdianAddress = null;
	private TextView cangku_contact = null;
	private TextView cangku_tel = null;
	private TextView anzhuang_sevice_point = null;
	private TextView anzhang_contact = null;
	private TextView anzhuangdiandianhuazhi = null;
	
	public SongZhuangDanDetailView(Context context) {
		super(context);
		// Inflating with this as root attaches the layout's views directly to this LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.song_zhuang_xin_xi_view, this);
		init();
	}

	private void init() {
		bianhaozhi = (TextView)findViewById(R.id.bianhaozhi);
		dingdanbianhaozhi = (TextView)findViewById(R.id.dingdanbianhaozhi);
		huowulaiyuanzhi = (TextView)findViewById(R.id.huowulaiyuanzhi);
		songzhuangdizhizhi = (TextView)findViewById(R.id.songzhuangdizhizhi);
		client_contact = (TextView)findViewById(R.id.txt_clent_contact);
		client_tel = (TextView)findViewById(R.id.txt_client_tel);
		cangku_contact = (TextView)findViewById(R.id.txt_cangku_contact);
		cangkuwangdianAddress = (TextView)findViewById(R.id.cangkuwangdianAddress);
		cangku_tel = (TextView)findViewById(R.id.txt_cangku_tel);
		anzhuang_sevice_point = (TextView)findViewById(R.id.anzhuangfuwuwangdianzhi);
		anzhang_contact = (TextView)findViewById(R.id.txt_anzhang_contact);
		anzhuangdiandianhuazhi = (TextView)findViewById(R.id.anzhuangdiandianhuazhi);
		
	}

	/**
	 * Reads only bean.sendInstall, so both bean and sendInstall must be non-null. A null field
	 * shows as empty text, since TextView treats null as "".
	 */
	public void setBean(SendOrderDetail bean) {
		bianhaozhi.setText(bean.sendInstall.No);
		dingdanbianhaozhi.setText(bean.sendInstall.OrderNo);
		huowulaiyuanzhi.setText(bean.sendInstall.ProductSource);
		songzhuangdizhizhi.setText(bean.sendInstall.LinkAddress);
		client_contact.setText(bean.sendInstall.LinkMan);
		client_tel.setText(bean.sendInstall.LinkTel);
		// The cangku views take the Receive fields, and the anzhuang and anzhang views take the
		// Team fields.
		cangkuwangdianAddress.setText(bean.sendInstall.ReceiveName);
		cangku_contact.setText(bean.sendInstall.ReceiveMan);
		cangku_tel.setText(bean.sendInstall.ReceiveTel);
		anzhuang_sevice_point.setText(bean.sendInstall.TeamName);
		anzhang_contact.setText(bean.sendInstall.TeamMan);
		anzhuangdiandianhuazhi.setText(bean.sendInstall.TeamTel);
		
	}

}
