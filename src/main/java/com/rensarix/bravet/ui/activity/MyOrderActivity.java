/*
 * Shows the user's orders as a paged list that loads more on pull-up. requestData asks for page
 * currentPage of 20 orders for the stored user code, and each footer pull advances the page and
 * requests again. The response goes to the adapter, and mOrderLists is read back from it so item
 * clicks can find the tapped order's code by position. A header pull finishes at once without
 * fetching.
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
import com.teldavia.lantanex.listview.adapter.MyOrderListViewAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.miloisbadboy.view.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener{
	/**自定义标题*/
	private ExTitleBar mTitleBar;
	/**list 集合*/
	private ListView mListView;
	/**MyOrderListViewAdapter*/
	private MyOrderListViewAdapter mAdapter;
	/**Java Bean 订单集合*/
	private ArrayList<MyOrder.OrderList> mOrderLists = null;
	/**user 用户*/
	private User user = null;
	/**保存用户文件*/
	private LantanexSharedPreferences lantanexSharedPreferences = null;
	/**访问网络忙的提示框*/
	private SweetAlertDialog dialog = null;
	/**滚动加载,当前页码*/
	private int currentPage = 1;
    /**PullToRefreshView*/
    private PullToRefreshView pullToRefreshView;
    private MyOrder myOrder = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_view);
		dialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
		lantanexSharedPreferences = LantanexSharedPreferences.getInstance(this);
		// user must be non-null, because requestData reads user.user.usercode on every page
		// request.
		user = lantanexSharedPreferences.getUser();
		findViewById();
		initView();
		requestData();
		// 持久化cookie
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new MyOrderListViewAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnScrollListener(this);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
	}
	

	@Override
	protected void initView() {
		mTitleBar.setTitleName("我的订单");
		mTitleBar.hideRightBtn();
	}
	
	/**
	 * 请求网络数据
	 */
	private void requestData(){
		Log.i("data", "currentPage:"+currentPage);
		AjaxParams params = new AjaxParams();
		// 参数格式: 用户编号-页码-每页条数
		String pageId = user.user.usercode+"-"+currentPage+"-20";
		params.put("Id", pageId);
		finalHttp.get(ApiClient.baseURL + ApiClient.orderList, params, new AjaxCallBack<Object>() { 
			
			@Override
			public void onStart() {
				super.onStart();
				dialog.setTitleText("正在获取数据")
					 .setContentText("返回主界面？")
					 .setConfirmText("确定")
					 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// 返回主界面
								Intent intent = new Intent(MyOrderActivity.this,HomePageActivity.class);
								CommonUtil.startActivityWithAnimation(mActivity, intent);
							}
						}).show();
			}
			
			@Override
			public void onSuccess(Object t) {
				Log.i("data", "t:"+t.toString());
				// The whole body is parsed into MyOrder with no shape check; how a new page
				// combines with earlier ones is decided by the adapter's setBean.
				myOrder = Global.gson.fromJson(t.toString(), MyOrder.class);
				// 设置适配器集合
				mAdapter.setBean(myOrder);
				// mOrderLists is read back from the adapter so list positions match the rows the
				// list shows.
				mOrderLists = mAdapter.getBeans();
				mAdapter.notifyDataSetChanged();
				dialog.dismiss();
				// Footer completion runs after the first load as well as after pulls, so the
				// loading indicator always ends once the response arrives.
				pullToRefreshView.onFooterRefreshComplete();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 网络访问不成功时关闭提示框; the page is asked for again at the next pull.
				currentPage--;
				dialog.dismiss();
				pullToRefreshView.onFooterRefreshComplete();
			}
		});
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Completes the pull at once; no request is made and the list is not reloaded.
		pullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page advances before the request so requestData sends the next number, for example 1
		// becomes 2.
		currentPage++;
		requestData();
	}
	
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(MyOrderActivity.this,MyOrderDetailsActivity.class);
	        // The tapped row's order code is passed as the "code" extra to the details screen.
	        intent.putExtra("code", mOrderLists.get(position).code);
	        CommonUtil.startActivityWithAnimation(mActivity, intent);
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			// When scrolling stops with the last row visible, the pull view is told to start a
			// footer load; the argument 6 is passed as is.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				/**构建滚动加载*/
				pullToRefreshView.isRefreshViewScroll(6);
			}
			break;
		}  
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
}
