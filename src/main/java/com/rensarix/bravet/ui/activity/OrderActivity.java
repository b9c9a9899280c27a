/*
 * Lists the current user's orders page by page. onCreate wires the list, loads the stored user and
 * requests page 1. Each response is parsed by Gson into mOrderList and handed to the adapter. When
 * scrolling stops at the bottom, the next page is requested. Tapping a row opens
 * MyOrderDetailsActivity with that order and its code.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.cangku.model.MyOrder;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.OrderListViewAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity implements AbsListView.OnScrollListener{

	/**
	 * 列表
	 */
	private ListView mListView;

	/**
	 * 菜单标题
	 */
	private ExTitleBar mTitleBar;

	/**
	 * 列表适配器
	 */
	private OrderListViewAdapter mAdapter;

	/**
	 * 提示框
	 */
	private SweetAlertDialog mDialog = null;

	/**
	 * 订单列表
	 */
	private MyOrder mOrderList = null;

	/**
	 * 当前用户信息
	 */
	private User mUser = null;

	/**
	 * 当前页
	 */
	private int currentPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_view);
		// 初始化VIEW
		findViewById();

		// 初始化标题栏
		initView();
		
		// Created before reqeustData, whose onStart shows it.
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

		// Must be loaded before reqeustData, which reads the user code from it.
		mUser = LantanexSharedPreferences.getInstance(this)
				.getUser();
			
		reqeustData();
		
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		// 标题
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);

		// 订单列表
		mListView = (ListView) findViewById(R.id.listview);

		mAdapter = new OrderListViewAdapter(mActivity);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnScrollListener(this);
	}

	@Override
	protected void initView() {
		// 重命名标题
		mTitleBar.setTitleName("订单");

		mTitleBar.hideRightBtn();
	}

	
	private void reqeustData() {
		AjaxParams params = new AjaxParams();
		// 参数格式：用户编号-页码-每页条数
		String pageId = mUser.user.usercode + "-" + currentPage + "-" + 20;
		params.put("Id", pageId);

		finalHttp.get(ApiClient.baseURL + "getpocorderlist", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						// The loading dialog's confirm button leaves for HomePageActivity.
						mDialog.setTitleText("正在获取数据").setContentText("返回主界面？")
								.setConfirmText("确定")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									
									@Override
									public void onClick(
											SweetAlertDialog sweetAlertDialog) {
										Intent intent = new Intent(OrderActivity.this, HomePageActivity.class);
										CommonUtil.startActivityWithAnimation(mActivity, intent);
									}
								}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						mOrderList = Global.gson.fromJson(json, MyOrder.class);
						// Status "0" shows the server's message and leaves the list unchanged; any
						// other status hands the whole parsed object to the adapter.
						if (mOrderList.status.equals("0")) {
							CommonUtil.updateToast(mActivity, mOrderList.message);
						} else {
							mAdapter.setBean(mOrderList);
							mAdapter.notifyDataSetChanged();
						}
						// The dialog is closed in both the success and failure callbacks.
						mDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "errorNo:" + errorNo + " strMsg:"
								+ strMsg);
						// The page is asked for again at the next stop at the bottom.
						currentPage--;
						mDialog.dismiss();
					}
				});
	}


	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes the adapter's own order list, so the row and the opened order
			// stay in step.
			ArrayList<MyOrder.OrderList> list = mAdapter.getOrders();
			
			Intent intent = new Intent(OrderActivity.this,
					MyOrderDetailsActivity.class);
			
			intent.putExtra("myOrder", list.get(position));
			// MyOrderDetailsActivity reads "code" as the request id when no "cannerid" extra is
			// present, as here.
			intent.putExtra("code", list.get(position).code);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		}
	};

	/**
	 * Left empty; paging reacts only to scroll-state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When scrolling stops with the last row visible, the next page is requested, once a
			// first page has arrived. currentPage is checked against totalcount, e.g. totalcount 3
			// allows pages 2 and 3. The counter keeps rising on each later stop at the bottom even
			// when no request is sent; a failed request takes it back.
			if (mOrderList != null && view.getLastVisiblePosition() == view.getCount() - 1 ){
				currentPage++;
				// totalcount acts as the number of pages, not the number of orders.
				if(currentPage <= mOrderList.totalcount) {
					reqeustData();
				} else {
					// Past the last page, only a toast is shown.
					CommonUtil.updateToast(mActivity, "已是最后一条");
				}
            }
			break;

		default:
			break;
		}
	}
}
