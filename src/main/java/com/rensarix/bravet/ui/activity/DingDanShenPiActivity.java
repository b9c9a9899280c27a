/*
 * Lists the orders awaiting approval for the logged-in user, loaded from the server one page at a
 * time. onCreate binds the list and adapter, reads the user, and requests page 1. Each response
 * replaces sealesList and is handed to the adapter. Scrolling to the last row while the list is
 * idle requests the next page until currentPage reaches sealesList.totalcount. Tapping a row opens
 * the approval detail screen with that order's id.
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
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SealesList;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.DingDanShenPiListViewAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DingDanShenPiActivity extends BaseActivity implements AbsListView.OnScrollListener {
	private ExTitleBar mTitleBar;
	private ListView mListView;
	private DingDanShenPiListViewAdapter mAdapter;
	private SealesList sealesList;
	private User mUser = null;
	/**
	 * Starts at 1 and is only increased in onScrollStateChanged, just before each next-page
	 * request.
	 */
	private int currentPage = 1;
	private final int pageCount = 20;
	private SweetAlertDialog mDialog = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingdanshenpi_view);
		findViewById();
		initView();
		// Read before requestData because the request parameter is built from the user's code.
		mUser = LantanexSharedPreferences.getInstance(this).getUser();
		// Created before requestData because the request's onStart shows this dialog.
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		requestData();
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		// 列表
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnScrollListener(this);
		mAdapter = new DingDanShenPiListViewAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	protected void initView() {
		mTitleBar.setTitleName("订单审批");
		mTitleBar.hideRightBtn();
	}
	
	/*
	 * 数据查询，获取待审批订单列表
	 */
	private void requestData() {
		AjaxParams params = new AjaxParams();
		// Joins user code, page and page size into one dash-separated Id; for example, user code
		// A7 on page 3 gives "A7-3-20".
		String p = mUser.user.usercode+ "-"+ currentPage + "-" + 20;
		params.put("Id", p);
		finalHttp.get(ApiClient.baseURL + "getApprovalorderlist", params,
				new AjaxCallBack<Object>() {

					// 方法调用开始之前
					@Override
					public void onStart() {
						mDialog.setTitleText("正在获取数据")
								.setContentText("返回主界面？")
								.setConfirmText("确定")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										// The confirm button opens the home screen without
										// finishing this activity.
										Intent intent = new Intent(DingDanShenPiActivity.this,HomePageActivity.class);
										CommonUtil.startActivityWithAnimation(mActivity, intent);
									}
								}).show();
					}

					// 成功
					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						// Bodies not starting with "{" leave the adapter and sealesList unchanged.
						if (json.startsWith("{")) {
							sealesList = Global.gson.fromJson(
									json,
									SealesList.class);
							// Each page's response replaces sealesList, so the totalcount check in
							// onScrollStateChanged uses the most recent response.
							mAdapter.setBeans(sealesList);
							mAdapter.notifyDataSetChanged();
						}
						mDialog.dismiss();
					}

					// 失败时调用。
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
					}
				});
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
			// The tapped row's order id is passed to the detail screen as "code".
			SealesList.Orderlist orders = (SealesList.Orderlist) mAdapter.getItem(position);
			Intent intent = new Intent(DingDanShenPiActivity.this, ShenPiXiangQingActivity.class);
			intent.putExtra("code", orders.id);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		}
	};

	/**
	 * Left empty; paging is driven only by scroll-state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/*
	 * 滚动到尾部，加载下一页数据
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The list is at its end when the last visible position equals count - 1; for example,
			// with 20 rows that is position 19.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 滚动到尾部
				if (currentPage < sealesList.totalcount) {
					currentPage++;
					Log.i("currentPage", "" + currentPage);
					requestData();
				} else {
					CommonUtil.updateToast(mActivity, "已是最后一条");
				}
			}
			break;
		default:
			break;
		}
	}

}
