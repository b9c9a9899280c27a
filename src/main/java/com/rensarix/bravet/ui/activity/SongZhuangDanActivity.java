/*
 * Shows the stored user's send-install orders page by page. requestData sends a GET whose Id holds
 * the user code, the page number and a page size of 20, and Gson turns the reply into
 * songZhuanglist, whose sendInstall list is handed to the adapter. When a scroll stops with the
 * last row visible, the page number goes up and the next page is requested until it passes
 * totalCount. Tapping a row opens the details screen with that row's SendInstallNo.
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
import com.teldavia.lantanex.bean.SongZhuanglist;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.SongZhuangDanAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SongZhuangDanActivity extends BaseActivity implements AbsListView.OnScrollListener {
	private ExTitleBar mTitleBar = null;
	private ListView mListView = null;
	private SongZhuangDanAdapter mAdapter = null;
	/**
	 * Last parsed response; it stays null until the first success, which keeps the paging in
	 * onScrollStateChanged off until then.
	 */
	private SongZhuanglist songZhuanglist;
	private ArrayList<SongZhuanglist.SendInstall> sendInstall;
	private User mUser = null;
	/**
	 * Page number sent with each request, starting at 1; it is only ever increased.
	 */
	private int currentPage = 1;

	private SweetAlertDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_zhuang_dan_view);
		mUser = LantanexSharedPreferences.getInstance(this).getUser();
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		findViewById();
		initView();
		requestData();// 数据请求通过这个方法
		savecookieStore();// 记住cookie值
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnScrollListener(this);
		mAdapter = new SongZhuangDanAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	protected void initView() {
		mTitleBar.setTitleName("送装单列表");
		mTitleBar.hideRightBtn();

	}

	private void requestData() {
		// For example, user code "u1" on page 2 gives "u1-2-20", where 20 is the page size.
		String ID = mUser.user.usercode + "-" + currentPage + "-" + 20;

		AjaxParams params = new AjaxParams();
		params.put("Id", ID);
		finalHttp.get(ApiClient.baseURL + ApiClient.getsendinstalllist, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				// The progress dialog's confirm button opens HomePageActivity; otherwise the
				// dialog stays up until a callback dismisses it.
				mDialog.setTitleText("正在获取数据").setContentText("返回主界面？").setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								Intent i = new Intent(SongZhuangDanActivity.this, HomePageActivity.class);
								CommonUtil.startActivityWithAnimation(mActivity, i);
							}
						}).show();
			};

			@Override
			public void onSuccess(Object t) {
				String result = t.toString();
				Log.i("data", "t:" + t.toString());
				// A body that does not start with "{" only closes the progress dialog.
				if (!result.startsWith("{")) {
					mDialog.dismiss();
					return;
				} else {
					songZhuanglist = Global.gson.fromJson(result, SongZhuanglist.class);
					sendInstall = songZhuanglist.sendInstall;
					// The adapter is handed this response's list, and the notify makes the list
					// redraw from it.
					mAdapter.setBeans(sendInstall);
					mAdapter.notifyDataSetChanged();
					mDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				mDialog.dismiss();
			}
		});

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Only an idle scroll with the last row visible asks for more, once a page has loaded.
			if (songZhuanglist != null && view.getLastVisiblePosition() == view.getCount() - 1) {
				currentPage++;
				// For example, with totalCount 3 and page 3 already loaded, reaching the bottom
				// makes currentPage 4, which shows the toast and sends no request.
				if (currentPage > songZhuanglist.totalCount) {
					CommonUtil.updateToast(mActivity, "已是最后一条");
				} else {
					requestData();
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(SongZhuangDanActivity.this, SongZhuangDanDetailsActivity.class);
			// The row is taken from the adapter's bean list by position, so it matches what the
			// list is showing.
			SongZhuanglist.SendInstall bean = mAdapter.getBeans().get(position);
			intent.putExtra("id", bean.SendInstallNo);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		}// end onItemClick()
	};// end new OnItemClickListener()
}// end class SongZhuangDanActivity
