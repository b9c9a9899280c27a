/*
 * Shows one transfer order fetched from the server by the id passed in the launching intent. A
 * radio group switches one container between an order-info view and a goods-info view. onCreate
 * reads the intent extras, binds the views, starts the GET request and then runs
 * judgeRadioGroupCheck once. The response fills diaoboOrderInfo, which the goods tab, the
 * scan-result handler and the in-store request all read. From the goods view, the scan button
 * opens the scanner, and the in-store button asks for confirmation before posting the in-store
 * request.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.view.DiaoboGoodsInfoView;
import com.lantanex.view.DiaoboOrderInfoView;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.DiaoboOrderInfo;
import com.teldavia.lantanex.bean.RuKu;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.brareza.Zxing.activity.CaptureActivity;
import com.brareza.Zxing.activity.DataHandler;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*- *
 * 调拨单详情页面
 */
public class DiaoBoDanDetailsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * mDialog is the progress dialog shown while the details load. The sDialog field is rebuilt
	 * for each in-store request, so that request's onSuccess and onFailure close the dialog that
	 * was just shown.
	 */
	private SweetAlertDialog mDialog = null;
	private SweetAlertDialog sDialog = null;
	private ExTitleBar mTitleBar;
	private RadioGroup mRadioGroup;
	private LinearLayout mDiaozhuangxinxi;
	private DiaoboOrderInfoView mDiaoboOrderInfoView;
	private DiaoboGoodsInfoView mDiaoboGoodsInfoView;
	private DiaoboOrderInfo diaoboOrderInfo;
	private Button btnInStore;
	
	/**
	 * Order id from the launching intent; it is sent as "Id" when fetching details and as "code"
	 * when requesting in-store.
	 */
	private String id = null;
	/**
	 * Read from the intent with default 0; only the value 5 changes behaviour, by adding a QR-data
	 * error line to the failure dialog.
	 */
	private int request_state = 0;
	/**
	 * The scanner is started with DIAO_BO_TAG as its request code, and its result is matched
	 * against SCANNING_REQUEST_CODE in onActivityResult. The result is only handled because both
	 * constants are 4, so changing one without the other stops scan results being processed.
	 */
	private static final int SCANNING_REQUEST_CODE = 4;
	private static final int  DIAO_BO_TAG = 4;  //标识调拨
	// 监听
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			judgeRadioGroupCheck();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.diao_bo_dan_details_view); //布局文件
		request_state = getIntent().getIntExtra("request_state", 0);
		id = getIntent().getStringExtra("id");
		// Created before requestData because the request's onStart shows this dialog.
		mDialog = new SweetAlertDialog(this, 6);
		findViewById();
		initView();
		// The request is asynchronous, so judgeRadioGroupCheck on the next lines runs before any
		// data exists. If the goods tab is checked at that point, it returns early and nothing is
		// shown.
		requestData();
		savecookieStore();
		judgeRadioGroupCheck();
	}
	
	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mRadioGroup = (RadioGroup) findViewById(R.id.tab);
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mDiaozhuangxinxi = (LinearLayout) findViewById(R.id.diaozhuangxinxi);
		// The order-info view is built once and reused; both the response handler and the tab
		// handler put it into the container.
		if (mDiaoboOrderInfoView == null) {
			mDiaoboOrderInfoView = new DiaoboOrderInfoView(this);
		}
	}
	
	/*
	 * 获取调拨单详情数据
	 */
	private void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("Id",id);
		finalHttp.get(ApiClient.baseURL + ApiClient.gettransferinfo, params,new AjaxCallBack<Object>() {

					// 方法调用开始之前
					@Override
					public void onStart() {
						// The confirm button opens the transfer list screen without finishing this
						// activity.
						mDialog.setTitleText("正在获取数据").setContentText("返回主界面？").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										Intent intent = new Intent(DiaoBoDanDetailsActivity.this, DiaoBoDanActivity.class);
										CommonUtil.startActivityWithAnimation(mActivity, intent);
									}
						}).show();
					}
					
					// 成功
					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						// Only a body starting with "{" is parsed. Any other body skips both the
						// view update and the empty-details dialog, and only the progress dialog
						// is closed.
						if (json.startsWith("{")) {
							diaoboOrderInfo = Global.gson.fromJson(json,DiaoboOrderInfo.class);
							
							// A transfer with a non-null No counts as found. The container is then
							// switched to the order view even if the goods tab is checked.
							if(diaoboOrderInfo != null && diaoboOrderInfo.transfer != null && diaoboOrderInfo.transfer.No!=null){
								mDiaozhuangxinxi.removeAllViews();
								mDiaozhuangxinxi.addView(mDiaoboOrderInfoView);
								mDiaoboOrderInfoView.setBean(diaoboOrderInfo);
								
							}else{
								 /*
								  * 内部请求失败，请重试，此处与捕获到错误不同
								  */
							    Log.i("error", "详情为空");
								// This local dialog is separate from the sDialog field used by the
								// in-store request.
								SweetAlertDialog sDialog = new SweetAlertDialog(DiaoBoDanDetailsActivity.this,SweetAlertDialog.ERROR_TYPE);
								Log.i("here", "defalult:here in the DiaoBoDanDetailsActivity");
								sDialog.setTitleText("调拨订单详情为空。").setConfirmText("返回主界面")
								 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog.dismiss();
														Intent intent = new Intent(mActivity, HomePageActivity.class);
														CommonUtil.startActivityWithAnimation(mActivity, intent);
													}
										}).show();							
						    }
						}
						// Reached on every success path, so the progress dialog closes whether or
						// not the body was usable.
						mDialog.dismiss();
					}

					// 失败时调用。
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Log.i("data", "errorNo:" + errorNo + " strMsg:"
								+ strMsg);
						mDialog.dismiss();
						String msg = "";
						if(request_state == 5){
							msg = "二维码数据获取错误!";
						}
						SweetAlertDialog sDialog = new SweetAlertDialog(DiaoBoDanDetailsActivity.this,SweetAlertDialog.ERROR_TYPE);
						Log.i("here", "defalult:here in the DiaoBoDanDetailsActivity");
						sDialog.setTitleText("调拨订单详情为空。").setContentText(msg).setConfirmText("返回主界面")
						 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												Intent intent = new Intent(mActivity, HomePageActivity.class);
												CommonUtil.startActivityWithAnimation(mActivity, intent);
												// Unlike the empty-details dialog, this one also
												// finishes this activity after opening the home
												// screen.
												mActivity.finish();
											}
								}).show();
					}
				});
		
	}		
	@Override
	protected void initView() {
		mTitleBar.setTitleName("调拨单详情");
		mTitleBar.hideRightBtn();
	}

	// 判断页面状态及显示内容信息
	private void judgeRadioGroupCheck() {
		// 调拨单信息
		if (R.id.rb_1 == mRadioGroup.getCheckedRadioButtonId()) {
			// The order tab only re-adds the existing view; it does not check whether data has
			// loaded.
			if (mDiaoboOrderInfoView == null)
				return;
			mDiaozhuangxinxi.removeAllViews();
			mDiaozhuangxinxi.addView(mDiaoboOrderInfoView);
		}
		// 商品信息
		if (R.id.rb_2 == mRadioGroup.getCheckedRadioButtonId()) {
			// Before the details arrive, or after an empty-details answer, the tab shows nothing new.
			if (diaoboOrderInfo == null || diaoboOrderInfo.transfer == null || diaoboOrderInfo.transfer.No == null)
				return;
			// The goods view is created on the first visit and reused. setBean runs on every
			// visit, so it shows the latest loaded order.
			if (mDiaoboGoodsInfoView == null){
				mDiaoboGoodsInfoView = new DiaoboGoodsInfoView(this);
			}
				
			mDiaoboGoodsInfoView.setBean(diaoboOrderInfo);
			mDiaozhuangxinxi.removeAllViews();
			mDiaozhuangxinxi.addView(mDiaoboGoodsInfoView);
			// The listeners are bound again each time the goods tab is shown, and both buttons are
			// handled by this activity's onClick.
			mDiaoboGoodsInfoView.findViewById(R.id.btn_scan).setOnClickListener(this);
			btnInStore = (Button)mDiaoboGoodsInfoView.findViewById(R.id.btn_in);
			btnInStore.setOnClickListener(this);
			
			// Status "1" hides the in-store button; any other status shows it.
			if(diaoboOrderInfo.transfer.Status.equals("1")){
				btnInStore.setVisibility(View.GONE);
			}else{	
				btnInStore.setVisibility(View.VISIBLE);
			}
		}
		
	}
	/*
	 * 点击入库操作
	 */
	private void requestRuKu(){
		// The user code from shared preferences goes out as "user", the order id as "code", and
		// the type is fixed to "transfer".
		User user = sharedPreferences.getUser();
//      post请求的key：value
		AjaxParams params = new AjaxParams();
		params.put("user",user.user.usercode);   
		params.put("code",id);  
		params.put("type","transfer");
		// Assigns a new FinalHttp to the inherited finalHttp field, so any later request from this
		// activity goes through this instance.
		finalHttp = new FinalHttp();
		finalHttp.post(ApiClient.baseURL + ApiClient.editenterwarehouseinfo,params, new AjaxCallBack<Object>() {
						// 方法调用开始之前
						@Override
						public void onStart() {
							sDialog = new SweetAlertDialog(DiaoBoDanDetailsActivity.this, 6);
							sDialog.setTitleText("正在请求入库").show();
									
						}
						// 成功
						@Override
						public void onSuccess(Object t) {
							Log.i("data", t.toString());
							String json = t.toString();
							if (json.startsWith("{")) {
									 RuKu ruku = Global.gson.fromJson(json,RuKu.class);
									
									 // Status "0" shows the server's message and "1" shows a
									 // success toast. Any other status shows nothing, but the
									 // progress dialog is still closed.
									 if(ruku.status.equals("0")){
											showToast(ruku.message);
									 }else if(ruku.status.equals("1")){
										
											showToast("成功入库");
									 }
							}
							sDialog.dismiss();
						}
						// 失败时调用。
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
							// A failure only logs and closes the dialog; the user sees no message.
							sDialog.dismiss();
						}
					});
	}
   /*
    * 响应点击事件
    * btn_scan  扫描二维码
    * btn_in  入库
    * */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_scan:
			Intent scanIntent = new Intent(DiaoBoDanDetailsActivity.this,CaptureActivity.class);
			scanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The same value 4 is sent both as the "REQUEST_CODE" extra and as the activity
			// request code.
			scanIntent.putExtra("REQUEST_CODE", DIAO_BO_TAG);  //标识具体操作的界面
			scanIntent.putExtra("REQUST_STATE", 5);
			CommonUtil.startActivityForResultWithAnimation(mActivity, scanIntent, DIAO_BO_TAG);
			break;
		case R.id.btn_in:
			//入库操作
			showdialog();
			break;
		default :
			break;
		}
			
	}
	/*
	 * 处理扫描结果，返回的数据的显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode , resultCode , data);   
		switch(requestCode){
		case SCANNING_REQUEST_CODE:
			// Only the scanner's DIAO_ORDER result is processed; other codes leave the data unchanged.
			if(resultCode == DataHandler.DIAO_ORDER){
				// This local id hides the field of the same name. It is the scanned order number
				// and is compared with transfer.No, not with the intent id.
				String id = data.getStringExtra("id");   
				String code = data.getStringExtra("code");
				int num = data.getIntExtra("row", 0);
				
				Log.i("data","id:" + id +" code:" + code + " num:" + num);
				//查询所有的二维码来判断相应的列表内是否相同，然后判断相关的数量
				if(id.equals(diaoboOrderInfo.transfer.No)){
					for(int i = 0;i< diaoboOrderInfo.details.size(); i++){
						DiaoboOrderInfo.DiaoDetails d = diaoboOrderInfo.details.get(i);
						// Rows whose Num equals ReceiveNum are complete and skipped; later rows are
						// still checked.
						if(TextUtils.equals(d.Num, d.ReceiveNum)) 
							continue;
						
						// Every other row with a matching pn adds one to that pn's stored count.
						if(d.pn.equals(code))
							sharedPreferences.putEqNumAdd(d.pn);
					}
							
				}
				
				// The toast shows the "row" extra (0 when absent), whether or not the scan matched
				// this order.
				CommonUtil.updateToast(mActivity, "扫描出来的结果:" + num);
				
			}
			break;
		}

	}
	/*
	 * 入库对话框，用户选择
	 */
	private void showdialog() {
		SweetAlertDialog nDialog = new SweetAlertDialog(DiaoBoDanDetailsActivity.this,SweetAlertDialog.WARNING_TYPE);
		nDialog.setTitleText("确认入库吗?").setConfirmText(null)
		.setConfirmText("是")
		.setCancelText("否")
		.showCancelButton(true)
		.show();
		// The confirm listener is attached just after show(); it is in place before any tap can be
		// handled, since both run on the UI thread.
		nDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
				requestRuKu();
			}
		});
	}
}
