/*
 * Lists approval orders from SealesList replies: setBeans appends each reply's orders to one list
 * made in the constructor, and getView shows code, application date, disapply, applyer and a
 * readable approval state on a row recycled through a ViewHolder.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SealesList;

import java.util.ArrayList;

public class DingDanShenPiListViewAdapter extends BaseAdapter {

	private Context mActivity;
	private ArrayList<SealesList.Orderlist> orderlist = null;

	public DingDanShenPiListViewAdapter(Context context) {
		this.mActivity = context;
		orderlist = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return orderlist == null ? 0 : orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		SealesList.Orderlist order = this.orderlist.get(position);
		ViewHolder mViewHolder = null;
		if (converView == null) {
			mViewHolder = new ViewHolder();
			converView = LayoutInflater.from(mActivity).inflate(R.layout.dingdanshenpi_listview_item, null, true);
			mViewHolder.orderNum = (TextView) converView.findViewById(R.id.orderNum);
			mViewHolder.orderTime = (TextView) converView.findViewById(R.id.orderTime);
			mViewHolder.orderMoney = (TextView) converView.findViewById(R.id.orderMoney);
			mViewHolder.repName = (TextView) converView.findViewById(R.id.repName);
			mViewHolder.appState = (TextView) converView.findViewById(R.id.appState);
			converView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) converView.getTag();
		}
		mViewHolder.orderNum.setText(order.code);
		String time = order.datetime;
		int index = time.indexOf("T");
		// Keeps the text before the first "T", dropping the time part of a value shaped like
		// yyyy-MM-ddTHH:mm:ss; datetime must be non-null and contain "T", since an index of -1
		// makes substring throw.
		time = time.substring(0, index);
		mViewHolder.orderTime.setText("申请时间：" + time);
		mViewHolder.orderMoney.setText(order.disapply);
		mViewHolder.repName.setText(order.applyer);
		// The raw state is shown first, and the checks below override it for codes 202, 203 and
		// 204, so "203" reads 审核通过 while "205" stays as 审批状态：205.
		mViewHolder.appState.setText("审批状态：" + order.appState);
		if ("202".equals(order.appState)) {
			mViewHolder.appState.setText("审批状态：待审核中");
		}
		if ("203".equals(order.appState)) {
			mViewHolder.appState.setText("审批状态：审核通过");
		}
		if ("204".equals(order.appState)) {
			mViewHolder.appState.setText("审批状态：审核未通过");
		}
		return converView;
	}

	/**
	 * Appends every order of the reply, so repeated calls build one growing list; a null reply is
	 * ignored, but a non-null one needs a non-null orderlist.
	 */
	public void setBeans(SealesList beans) {
		if (beans != null) {
			for (int i = 0; i < beans.orderlist.size(); i++) {
				orderlist.add(beans.orderlist.get(i));
			}

		}

	}

	public class ViewHolder {
		public TextView orderNum;
		public TextView orderTime;
		public TextView orderMoney;
		public TextView repName;
		public TextView appState;
	}
}
