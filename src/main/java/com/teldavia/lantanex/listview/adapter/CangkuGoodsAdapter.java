/*
 * Fills a list with the product rows of one SendOrderDetail: setBeans stores the detail, getCount
 * reads its details list, and getView binds model, current quantity, handled quantity, image and a
 * yes/no mark to a recycled row held in a ViewHolder. Images load through one FinalBitmap created
 * in the constructor from the given context.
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
import com.teldavia.lantanex.bean.SendOrderDetail;

import net.tsz.afinal.FinalBitmap;

public class CangkuGoodsAdapter extends BaseAdapter {

	private Context mActivity;

	private SendOrderDetail detail;

	private FinalBitmap mBitmap = null;

	public CangkuGoodsAdapter(Context context) {
		this.mActivity = context;
		mBitmap = FinalBitmap.create(mActivity);
	}

	@Override
	public int getCount() {
		// Zero rows until setBeans supplies a detail whose details list is non-null.
		return detail == null || detail.details == null ? 0 : detail.details.size();
	}

	@Override
	public Object getItem(int position) {
		return detail.details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		SendOrderDetail.Details d = detail.details.get(position);
		ViewHolder mViewHolder = null;
		// A new row is inflated and its views cached in the tag once; later binds of a recycled
		// row reuse them.
		if (converView == null) {
			mViewHolder = new ViewHolder();
			converView = LayoutInflater.from(mActivity).inflate(R.layout.cangku_goods_detail_send_order_item, null,
					true);
			mViewHolder.bianhaozhi = (TextView) converView.findViewById(R.id.bianhaozhi);
			mViewHolder.orderMoney = (TextView) converView.findViewById(R.id.orderMoney);
			mViewHolder.orderTracking = (TextView) converView.findViewById(R.id.orderTracking);
			mViewHolder.image = (ImageView) converView.findViewById(R.id.image);
			mViewHolder.isCheckView = converView.findViewById(R.id.isCheckView);
			converView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) converView.getTag();
		}
		mViewHolder.bianhaozhi.setText(d.pn);
		// Num is an int; appending "" turns it into text, since setText with an int would look up
		// a string resource instead.
		mViewHolder.orderMoney.setText(d.Num + "");
		mViewHolder.orderTracking.setText("处理数量：" + d.ReceiveNum);
		// The image is loaded only when a path is present; the path is appended to the base URL.
		// Without one the image is cleared, so a recycled row shows no other row's picture.
		if (null != d.ImageUrl) {
			mBitmap.display(mViewHolder.image, ApiClient.baseImageURL + d.ImageUrl);
		} else {
			mViewHolder.image.setImageDrawable(null);
		}
		// The mark shows yes when current and handled counts match: Num 5 with ReceiveNum 5 gives
		// yes; 5 with 3 gives no.
		if (d.Num == d.ReceiveNum) {
			mViewHolder.isCheckView.setBackgroundResource(R.drawable.yes);
		} else {
			mViewHolder.isCheckView.setBackgroundResource(R.drawable.no);
		}
		return converView;
	}

	/**
	 * Keeps the given object itself; a null argument makes getCount return 0.
	 */
	public void setBeans(SendOrderDetail sendOrderDetail) {
		this.detail = sendOrderDetail;
	}

	public class ViewHolder {
		public TextView bianhaozhi;
		public TextView orderMoney;
		public TextView orderTracking;
		public ImageView image;
		public View isCheckView;
	}
}
