/*
 * Lists the DiaoDetails rows of one DiaoboOrderInfo given through setBeans: each row shows the
 * model, current and handled counts, and a product image loaded by a FinalBitmap created in the
 * constructor. Rows are recycled with a ViewHolder kept in the view tag.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.DiaoboOrderInfo;

import net.tsz.afinal.FinalBitmap;

public class DiaoBoDanXiangQingAdapter extends BaseAdapter {

	private Context mActivity;

	private DiaoboOrderInfo diaoboOrderInfo;

	private FinalBitmap mBitmap = null;

	public DiaoBoDanXiangQingAdapter(Context context) {
		this.mActivity = context;
		mBitmap = FinalBitmap.create(mActivity);
	}

	@Override
	public int getCount() {
		// Zero rows until an order info with a non-null details list has been set.
		return diaoboOrderInfo == null || diaoboOrderInfo.details == null ? 0
				: diaoboOrderInfo.details.size();
	}

	@Override
	public Object getItem(int position) {
		return diaoboOrderInfo.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		DiaoboOrderInfo.DiaoDetails d = diaoboOrderInfo.details.get(position);
		ViewHolder mViewHolder = null;
		// Views are found once per new row and cached in its tag.
		if (converView == null) {
			mViewHolder = new ViewHolder();
			converView = LayoutInflater.from(mActivity)
					.inflate(R.layout.songzhuangdanxiangqing_listview_item, null, true);
			mViewHolder.bianhaozhi = (TextView) converView.findViewById(R.id.bianhaozhi);
			mViewHolder.orderMoney = (TextView) converView.findViewById(R.id.orderMoney);
			mViewHolder.orderTracking = (TextView) converView.findViewById(R.id.orderTracking);
			mViewHolder.image = (ImageView) converView.findViewById(R.id.image);
			converView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) converView.getTag();
		}
		mViewHolder.bianhaozhi.setText(d.pn);
		// Num is already a String here, so it is shown as is.
		mViewHolder.orderMoney.setText(d.Num);
		mViewHolder.orderTracking.setText("处理数量：" + d.ReceiveNum);
		// The image URL is the base image URL followed by the row's ImageUrl, requested on every
		// bind.
		mBitmap.display(mViewHolder.image, ApiClient.baseImageURL + d.ImageUrl);

		return converView;
	}

	/**
	 * Replaces the held order info; nothing is copied or appended.
	 */
	public void setBeans(DiaoboOrderInfo diaoboOrderInfo) {
		this.diaoboOrderInfo = diaoboOrderInfo;
	}

	public class ViewHolder {
		public TextView bianhaozhi;
		public TextView orderMoney;
		public TextView orderTracking;
		public ImageView image;
	}
}
