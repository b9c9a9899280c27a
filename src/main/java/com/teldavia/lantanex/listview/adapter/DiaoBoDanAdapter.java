/*
 * Lists Transfer records: setBeans appends to an internal list created in the constructor, and
 * getView shows each record's transfer number, send store number and a finished or unfinished
 * status on a row reused through a ViewHolder.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanex.cangku.model.DiaoBoOrderBean.Transfer;
import com.teldavia.lantanex.R;

import java.util.ArrayList;

public class DiaoBoDanAdapter extends BaseAdapter {

	private Context mActivity;

	private ArrayList<Transfer> beans;


	public DiaoBoDanAdapter(Context context) {
		this.mActivity = context;
		beans = new ArrayList<>();
	}
	
	/**
	 * Appends rather than replaces: calls with 3 and then 2 records leave 5 rows. A null list is
	 * ignored.
	 */
	public void setBeans(ArrayList<Transfer> transfer) {
		if (transfer != null) {
			this.beans.addAll(transfer);
		}
	}

	/**
	 * Returns the live internal list, so changes made by the caller change the rows.
	 */
	public ArrayList<Transfer> getBeans() {
		return beans;
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Transfer transfer = beans.get(position);
		ViewHolder mViewHolder = null;
		// Views are looked up once per inflated row and cached in its tag for reuse.
		if (converView == null) {
			mViewHolder = new ViewHolder();
			converView = LayoutInflater.from(mActivity)
					.inflate(R.layout.diao_bo_dan_listview_item, null, true);
			mViewHolder.mItem = (LinearLayout) converView.findViewById(R.id.item_id);
			mViewHolder.bianhaozhi = (TextView) converView.findViewById(R.id.bianhaozhi);
			mViewHolder.orderMoney = (TextView) converView.findViewById(R.id.orderMoney);
			mViewHolder.orderTracking = (TextView) converView.findViewById(R.id.orderTracking);
			converView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) converView.getTag();
		}
		mViewHolder.bianhaozhi.setText(transfer.TransferNo);
		mViewHolder.orderMoney.setText(transfer.SendStoreNo);
		// Only the exact string "1" counts as finished; any other status, such as "0", shows
		// unfinished.
		if (transfer.TransferStatus.equals("1")) {
			mViewHolder.orderTracking.setText("调拨状态：完成");
		}else {
			mViewHolder.orderTracking.setText("调拨状态：未完成");
		}

		return converView;
	}

	


	public class ViewHolder {
		public TextView bianhaozhi;
		public TextView orderMoney;
		public TextView orderTracking;
		public LinearLayout mItem;
	}
}
