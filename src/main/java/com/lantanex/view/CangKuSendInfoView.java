/*
 * Shows a SendOrderDetail: its number, one inflated row per transfer with number and status, and a
 * goods list backed by an adapter. initData fills the view through setData. Then, when Status is 0
 * or 1, it clears each detail's preference entry keyed by pn and resets ReceiveNum to 0.
 */
package com.lantanex.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SendOrderDetail;
import com.teldavia.lantanex.listview.adapter.CangkuGoodsAdapter;

public class CangKuSendInfoView extends LinearLayout {
	private TextView orderNumView = null;
	private CangkuGoodsAdapter mAdapter;
	private LinearLayout rationlayout = null;
	private ListView diao_bo_listview = null;
	private LantanexSharedPreferences lantanexSharedPreferences = null;
	public CangKuSendInfoView(Context context) {
		super(context);
        LayoutInflater.from(context).inflate(R.layout.cangku_send_detail_view, this);
        initView();
        lantanexSharedPreferences = LantanexSharedPreferences.getInstance(context);
	}

	private void initView() {
		orderNumView = (TextView) findViewById(R.id.orderNum);
		diao_bo_listview = (ListView) findViewById(R.id.diao_bo_listview);
		rationlayout = (LinearLayout) findViewById(R.id.rationlayout);
		mAdapter = new CangkuGoodsAdapter(getContext());
		diao_bo_listview.setAdapter(mAdapter);
	}

	public void initData(SendOrderDetail bean) {
		if (bean != null) {
			setData(bean);
			Log.i("信息", "初始化");
			// Example: with two details, both pn keys are cleared and both ReceiveNum values
			// become 0. setData has already called notifyDataSetChanged, and no further
			// notification follows this reset.
			if (bean.sendInstall.Status == 0 || bean.sendInstall.Status == 1) {
				for (int i = 0; i < bean.details.size(); i++) {
					SendOrderDetail.Details detail = bean.details.get(i);
					lantanexSharedPreferences.clearByKey(detail.pn);
					detail.ReceiveNum = 0;
				}
			}
		}
	}
	
	public void setData(SendOrderDetail bean) {
		if (bean != null) {
			// Clearing old rows first stops repeated calls from piling up duplicate transfer rows.
			rationlayout.removeAllViews();
			orderNumView.setText(bean.sendInstall.No);
			for (int i = 0; i < bean.transfer.size(); i++) {
				SendOrderDetail.Transfer info = bean.transfer.get(i);
				// Inflating with a null parent means the row root's layout attributes are not
				// applied when the row is added.
				RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.cangku_detail_relation, null);
				TextView tNum = (TextView) relativeLayout.findViewById(R.id.diaobodanV);
				TextView tStatus= (TextView) relativeLayout.findViewById(R.id.diaobodanstatus);
				tNum.setText(info.TransferNo);
				tStatus.setText(info.TransferStatus);
				rationlayout.addView(relativeLayout);
			}
			// bean.sendInstall and bean.transfer must be non-null, because only bean itself is
			// checked.
			mAdapter.setBeans(bean);
			mAdapter.notifyDataSetChanged();
		}
	}
}
