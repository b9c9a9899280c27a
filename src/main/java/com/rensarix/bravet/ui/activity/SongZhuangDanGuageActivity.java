/*
 * Shows the user's gauge records as a server-paged list and lets a photo be attached to one
 * record. requestData fetches the page held in currentPage and hands the parsed list to the
 * adapter, and stopping a scroll on the last row raises the page and fetches again. Tapping a row
 * stores its MeasureNO and TempLiveImgPath in static fields and opens ManagePictureActivity. When
 * that screen returns, onActivityResult posts the chosen photo path for the stored MeasureNO and
 * then reloads the list from page 1.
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
import com.teldavia.lantanex.bean.SongZhuangGuagelist;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.SongZhuangDanGaugeAdapte;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SongZhuangDanGuageActivity extends BaseActivity implements AbsListView.OnScrollListener {
	/**
	 * Result code the picture screen must return for its photo path to be applied; any other
	 * result code is ignored.
	 */
	private static final int RESULT_CODE=1;
	private static String picpath=null;
	private User mUser=null;
	private ExTitleBar mTitleBar=null;
	private ListView mListView=null;
	private SongZhuangDanGaugeAdapte mAdapter=null;
	private int currentPage=1;
	private SongZhuangGuagelist guagelist=null;
	private ArrayList<SongZhuangGuagelist.SendInstallGauge> sendInstallGauge=null;
	private SweetAlertDialog mDialog=null;
	/**
	 * Static, so the number of the last tapped row stays set until onActivityResult reads it, and
	 * is shared by every instance of this screen.
	 */
	private static String MeasureNO=null;
	private static String TempLiveImgPath=null;
	/**
	 * Request code sent with the picture screen; onActivityResult acts only when both this and
	 * RESULT_CODE match.
	 */
	private static final int TO_SELECT_PICTURE=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_zhuang_dan_gauge_view);
		mUser=LantanexSharedPreferences.getInstance(this).getUser();
		mDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
		findViewById();
		initView();
		requestData();
		savecookieStore();
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog shown by requestData before the activity is torn down.
		mDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void findViewById() {
		mTitleBar=(ExTitleBar)findViewById(R.id.title_bar);
		mListView=(ListView)findViewById(R.id.listviewgauge);
		mListView.setOnScrollListener(this);
		mAdapter=new SongZhuangDanGaugeAdapte(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}
	
	 private AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener() {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			 // The row object comes from the adapter, so position indexes whatever list the last
			 // successful requestData handed to it.
			 SongZhuangGuagelist.SendInstallGauge sendInstallGauge=(SongZhuangGuagelist.SendInstallGauge) parent.getAdapter().getItem(position);
			 MeasureNO=sendInstallGauge.MeasureNO;
			 TempLiveImgPath=sendInstallGauge.TempLiveImgPath;
			 Intent intent=new Intent(SongZhuangDanGuageActivity.this,ManagePictureActivity.class);
			 intent.putExtra("ImgPath", TempLiveImgPath);
			 startActivityForResult(intent,TO_SELECT_PICTURE);
		 }
		
	};

	
	@Override
	protected void initView() {
		mTitleBar.setTitleName("我的量尺");
		mTitleBar.hideRightBtn();
	}
	
	//读取量尺单信息 列表
	private void requestData(){
		// Builds the paging id from the page number and a fixed "-20" suffix, e.g. page 3 gives
		// "3-20".
		String param=currentPage+"-20";
		AjaxParams params=new AjaxParams();
		params.put("Id",param);
		finalHttp.get(ApiClient.GaugebaseURL+ApiClient.getguagelist, params, new AjaxCallBack<Object>(){
			@Override
			public void onStart() {
				// The progress dialog also has a confirm button that opens HomePageActivity, so
				// the user can leave while the request is running.
				mDialog.setTitleText("正在获取数据")
                .setContentText("返回主界面？")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						 Intent intent=new Intent(SongZhuangDanGuageActivity.this,HomePageActivity.class);
						 CommonUtil.startActivityWithAnimation(mActivity,intent);
					}
                })
                .show();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				  mDialog.dismiss();
				  CommonUtil.updateToast(mActivity, "获取数据失败");
			}

			@Override
			public void onSuccess(Object t) {
				String data=t.toString();
				Log.i("data", "t:" + t.toString());
				// Only a body starting with "{" is parsed. Any other body leaves the list as it was.
				if (data.startsWith("{")) {
					guagelist=Global.gson.fromJson(data,SongZhuangGuagelist.class);
					// guagelist keeps the whole parsed response, and its totalcount later bounds
					// paging in onScrollStateChanged.
					sendInstallGauge=guagelist.list;
					mAdapter.setBeans(sendInstallGauge);
				    mAdapter.notifyDataSetChanged();
				}
				mDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Both codes must match, e.g. backing out of the picture screen without RESULT_CODE leaves
		// the list untouched.
		if (resultCode == RESULT_CODE&&requestCode==TO_SELECT_PICTURE) {
			picpath= data.getStringExtra("photo_path");
			// The update is posted and the reload started straight after, without waiting for the
			// update's callback, so both requests run at the same time.
			ChangeGuageListRequst(MeasureNO,picpath);
			currentPage=1;
			// Resetting currentPage and emptying the adapter's list makes the reload start again
			// from the first page.
			mAdapter.getBeans().clear();
			requestData();
			System.out.println("已更新listview完毕");
		}
		super.onActivityResult( requestCode, resultCode, data);
	}
	
	//根据量尺信息，图片路径，更新量尺信息。
	private void ChangeGuageListRequst(String MeasureNO,String path) {
		AjaxParams params=new AjaxParams();
		params.put("key",MeasureNO );
		params.put("path",path);
		// Posts to baseURL, while the list itself is fetched from GaugebaseURL.
		finalHttp.post(ApiClient.baseURL+ApiClient.ChangeGuageList, params, new AjaxCallBack<Object>(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i(TAG,"更新量尺信息失败。");
				mDialog.dismiss();
				CommonUtil.updateToast(mActivity, "更新量尺信息失败。");
			}

			@Override
			public void onSuccess(Object t) {
				Log.i("data", "t:" + t.toString());
				Log.i(TAG,"更新量尺信息成功,重新加载。");
				savecookieStore();
			}
			
		});
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads more only when scrolling stops with the last row visible, and only once
			// guagelist has been loaded.
			if (guagelist != null && view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// The page number rises before the check, so each further scroll at the end raises
				// it again. It compares totalcount against the page number.
				currentPage++;
				// e.g. with totalcount 3 and currentPage 3, the next stop at the end raises
				// currentPage to 4, so the last-item toast shows instead of a request.
				if(currentPage<=guagelist.totalcount){
			        requestData();
			        savecookieStore();
				}else
				{
					CommonUtil.updateToast(mActivity, "已是最后一条");
				}
			}
			break;

		default:
			break;
		}
	}
}
