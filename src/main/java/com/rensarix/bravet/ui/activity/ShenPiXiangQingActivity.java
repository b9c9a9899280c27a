/*
 * Shows one approval record and its product lines, and lets the user change the discount or submit
 * an approval decision through popups. onCreate fetches the record by the id passed in the intent;
 * when it loads successfully, its fields fill the detail tab and its order number drives a second
 * request for the product list. That second response builds the list adapter and wires the
 * title-bar button and the quit button to open one of two popups. Each popup's update button
 * validates the shared discount field into a request bean and posts it; a successful post can
 * trigger reloads of the products or the whole record.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.AppManager;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.AllSubData;
import com.teldavia.lantanex.bean.EditApprovalOrder;
import com.teldavia.lantanex.bean.EditState;
import com.teldavia.lantanex.bean.ShenPiDetial;
import com.teldavia.lantanex.bean.ShenpiProductList;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.DingDanShenPiProductListViewAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.teldavia.lantanex.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Two tabs swap between the approval detail panel and the product panel; popup widgets are rebound
 * each time a popup is built, so field references always point at the last popup created.
 */
public class ShenPiXiangQingActivity extends BaseActivity {
	
	private TextView mOrderNO, mProposer, mDisApply, mApplyContent, mOpinion, mAppDate, mReceiveDate, mUsercode, mUsername, mAppState,
	mAppIdea, mDefaultTotal, mNadir;
	private RadioButton mRadioBtnOne, mRadioBtnTwo, mNotPassBtn, mPassBtn;
	private RadioGroup mRadioGroup, mPassGroup;
	private Button mQuitBtn, mUpdateBtn;
	private ExTitleBar mTitleBar;
	private RelativeLayout mShenPiXiangQing, mChanPinXiangQing;
	private EditText mDiscountEdit, mSugEdit;
	private ListView mListView;
	private PopupWindow mPopWindow;
	private User mUser;
	
	/**
	 * Set only by a successful detail response; the product request, the approval popup's prefill
	 * and discount validation all read it, so they must not run before that response.
	 */
	private ShenPiDetial mShenPiDetial;
	private ShenpiProductList mShenpiProductList;
	private DingDanShenPiProductListViewAdapter mAdapter;
	/**
	 * Record id taken from the intent extra "code"; sent as Id for the detail request and as
	 * HistoryId in both submissions.
	 */
	private String code = null;
	/**
	 * Shared progress dialog; updateRequest and allRequest replace it with a fresh instance before
	 * each post.
	 */
	private SweetAlertDialog mDialog = null;
	/**
	 * The two popup layouts are inflated once and reused by every PopupWindow built later;
	 * parentView anchors the popups and is handed to the adapter.
	 */
	private View mDiaglogViewOne, mDiaglogViewTwo, parentView, mOnDialogView;
	private int currentPage = 1, totalCount;
	/**
	 * Both request beans are reused across submissions and overwritten by
	 * judgeDiscountAndUpdateBean just before each post.
	 */
	private EditApprovalOrder mEditApprovalOrder = new EditApprovalOrder();
	private AllSubData mAllSubData = new AllSubData();
	/**
	 * Kept in step with the approval popup's radio group; maps to AppState "2" when true and "3"
	 * when false.
	 */
	private boolean mPassState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up before initView, which needs the title bar and tab group.
		// judgeRadioGroupCheck runs after the lookup so the tab colours and visible panel match
		// the layout's initial check.
		super.onCreate(savedInstanceState);
		parentView = mActivity.getLayoutInflater().inflate(
				R.layout.shenpixiangqing_view, null, false);
		setContentView(parentView);
		mDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mUser = sharedPreferences.getUser();
		// A missing extra leaves code null, which is then sent as the Id parameter.
		code = getIntent().getStringExtra("code");
		findViewById();
		initView();
		requestDetialData();
		judgeRadioGroupCheck();
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mOrderNO = (TextView) findViewById(R.id.orderNO);
		mProposer = (TextView) findViewById(R.id.proposer);
		mNadir = (TextView) findViewById(R.id.nadir);
		mApplyContent = (TextView) findViewById(R.id.applyContent);
		mDisApply = (TextView) findViewById(R.id.disApply);
		mOpinion = (TextView) findViewById(R.id.opinion);
		mAppDate = (TextView) findViewById(R.id.appDate);
		mReceiveDate = (TextView) findViewById(R.id.receiveDate);
		mUsercode = (TextView) findViewById(R.id.usercode);
		mUsername = (TextView) findViewById(R.id.username);
		mAppState = (TextView) findViewById(R.id.appState);
		mAppIdea = (TextView) findViewById(R.id.appIdea);
		mDefaultTotal = (TextView) findViewById(R.id.allcount);
		mQuitBtn = (Button) findViewById(R.id.quitedit);
		mRadioGroup = (RadioGroup) findViewById(R.id.tab);
		mRadioBtnOne = (RadioButton) findViewById(R.id.rb_1);
		mRadioBtnTwo = (RadioButton) findViewById(R.id.rb_2);
		mShenPiXiangQing = (RelativeLayout) findViewById(R.id.shenpixiangqing);
		mChanPinXiangQing = (RelativeLayout) findViewById(R.id.chanpinxiangqing);
		mListView = (ListView) findViewById(R.id.listview);
		mDiaglogViewOne = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_one, null, false);
		mDiaglogViewTwo = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_two, null, false);
		// The submit button stays hidden until the product list has loaded and the record's state
		// allows a decision.
		mTitleBar.mRightBtn.setVisibility(View.INVISIBLE);
	}

	// 给view设置数据
	private void setData(ShenPiDetial.Detail data, User user) {
		// Fills the detail panel from the parsed record and, when a user is given, shows that
		// user's code and name.
		mOrderNO.setText(data.OrderNO);
		mProposer.setText(data.Proposer);
		mDisApply.setText(data.DisApply);
		mApplyContent.setText(data.ApplyContent);
		mAppIdea.setText(data.AppIdea);
		mDefaultTotal.setText(data.DefaultTotal + "元");

		// Only the codes 202, 203 and 204 have labels; any other state leaves the text view
		// unchanged.
		if ("202".equals(data.AppState)) {
			mAppState.setText("待审核中");
		}
		if ("203".equals(data.AppState)) {
			mAppState.setText("审核通过");
		}
		if ("204".equals(data.AppState)) {
			mAppState.setText("审核未通过");
		}

		// 保留小数点后几位
		DecimalFormat decimalFormat = new DecimalFormat("#.0");
		String mDiscount = decimalFormat.format(Float.valueOf(data.Nadir))
				+ "折";
		String mNewStr = "0" + mDiscount;
		// The raw Nadir string is shown as received.
		mNadir.setText(data.Nadir);
		mOpinion.setText(data.Opinion);

		// 替换时间串中的T为空格
		String mAppDateStr = data.AppDate;
		// A null or empty value is passed through unchanged; otherwise a timestamp such as
		// "yyyy-MM-ddTHH:mm:ss" displays as "yyyy-MM-dd HH:mm:ss".
		if (!"".equals(mAppDateStr) && mAppDateStr != null) {
			mAppDateStr = mAppDateStr.replace('T', ' ');
		}
		mAppDate.setText(mAppDateStr);

		String mReceiveDateStr = data.ReceiveDate;
		if (!"".equals(mReceiveDateStr) && mReceiveDateStr != null) {
			mReceiveDateStr = mReceiveDateStr.replace('T', ' ');
		}
		mReceiveDate.setText(mReceiveDateStr);

		if (user != null) {
			mUsercode.setText(user.user.usercode);
			mUsername.setText(user.user.username);
		}
	}

	/**
	 * 初始化PopupWindows
	 */
	private void InitPopWindow(boolean flag) {
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		// Builds a PopupWindow for one of two layouts: flag true gives the discount editor, false
		// gives the approval form. Each call makes a new window and rebinds the shared edit and
		// button fields.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// 屏幕长高转dp
		int width = DensityUtil.px2dip(mActivity, screenWidth);
		int height = DensityUtil.px2dip(mActivity, screenHeight);
		Log.e(TAG + "  getDefaultDisplay", "screenWidth=" + screenWidth
				+ "; screenHeight=" + screenHeight);

		if (flag) {
			mOnDialogView = mDiaglogViewOne;
			mPopWindow = new PopupWindow(mDiaglogViewOne, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			LinearLayout mView = (LinearLayout) mDiaglogViewOne
					.findViewById(R.id.view);
			// 设置view宽高
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					width / 2, height / 2);
			mView.setLayoutParams(layoutParams);
			EditText text = (EditText) mDiaglogViewOne.findViewById(R.id.edit);
			// mDiscountEdit must point at this popup's edit field, because validation reads it.
			mDiscountEdit = (EditText) mDiaglogViewOne.findViewById(R.id.edit);
			mUpdateBtn = (Button) mDiaglogViewOne.findViewById(R.id.update);
			mUpdateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The window is dismissed whether validation passes or fails; a failed check
					// has already shown its toast.
					if (!judgeDiscountAndUpdateBean(true)) {
						// 不做操作
					} else {
						updateRequest();
					}
					mPopWindow.dismiss();
				}
			});
		} else {
			mOnDialogView = mDiaglogViewTwo;
			mPopWindow = new PopupWindow(mDiaglogViewTwo,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			LinearLayout mtView = (LinearLayout) mDiaglogViewTwo
					.findViewById(R.id.viewo);
			// 设置view宽高
			ViewGroup.LayoutParams layoutParams_two = new ViewGroup.LayoutParams(
					width / 2, height / 2);
			mtView.setLayoutParams(layoutParams_two);
			// Both layouts use the same ids (edit, update, tab, rb_1, rb_2), so each lookup is
			// scoped to this popup's view.
			mDiscountEdit = (EditText) mDiaglogViewTwo.findViewById(R.id.edit);
			mUpdateBtn = (Button) mDiaglogViewTwo.findViewById(R.id.update);
			mSugEdit = (EditText) mDiaglogViewTwo.findViewById(R.id.sug);
			mPassGroup = (RadioGroup) mDiaglogViewTwo.findViewById(R.id.tab);
			mPassBtn = (RadioButton) mDiaglogViewTwo.findViewById(R.id.rb_1);
			mNotPassBtn = (RadioButton) mDiaglogViewTwo.findViewById(R.id.rb_2);

			mPassGroup
					.setOnCheckedChangeListener(mOnPopCheckedChangeListener);
			// Defaults to pass, and the group is checked to match, since it keeps an earlier
			// popup's choice. judgePassGroupCheck then recolours the buttons.
			mPassState = true;
			mPassGroup.check(R.id.rb_1);
			judgePassGroupCheck();

			// 设置默认折扣
			Float basedisCount1 = Float.valueOf(mShenPiDetial.detail.DisApply);
			mDiscountEdit.setText(String.valueOf(basedisCount1));

			// 设置按钮点击事件
			mUpdateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!judgeDiscountAndUpdateBean(false)) {
						// 不做操作
					} else {
						allRequest();
					}
					mPopWindow.dismiss();
				}
			});
		}

		// Dims the activity window while a popup shows; the dismiss listener below restores full
		// opacity, including when the touch handler closes the popup.
		backgroundAlpha(0.5f);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.update();

		// Touches that reach the popup's root view close it and clear mPopWindow; returning false
		// lets the event keep propagating.
		mOnDialogView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 触摸弹窗时关闭弹窗
				if (mPopWindow != null && mPopWindow.isShowing()) {
					mPopWindow.dismiss();
					mPopWindow = null;
				}
				return false;// 继续传递触摸事件
			}
		});

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * 数据合法性判断和成员构建
	 */
	private boolean judgeDiscountAndUpdateBean(boolean flag) {
		// Validates the shared discount field, and the opinion field when flag is false, then
		// writes the matching request bean. Any failure toasts and returns false before a bean is
		// touched, so the beans keep their earlier values.
		boolean isElegal = true;
		// 折扣非空判断

		if (mDiscountEdit.getText() == null) {
			CommonUtil.updateToast(mActivity, "请输入产品折扣!");
			return isElegal = false;
		} else if (mDiscountEdit.getText().toString().trim().length() == 0) {
			CommonUtil.updateToast(mActivity, "请输入产品折扣!");
			return isElegal = false;
		}

		// The opinion field exists only in the approval popup, so it is checked only in that mode.
		if (!flag) {
			// 审核意见非空判断
			if (mSugEdit.getText() == null) {
				CommonUtil.updateToast(mActivity, "请输入审批意见!");
				return false;
			} else if (mSugEdit.getText().toString().trim().length() == 0) {
				CommonUtil.updateToast(mActivity, "请输入审批意见!");
				return false;
			}
		}

		// 折扣合法性判断
		String DisCountStr = null;
		// The lowest-discount value is parsed only for the log line below.
		Float basedisCount = Float.valueOf(mShenPiDetial.detail.Nadir);
		try {
			Float disCount = Float.valueOf(mDiscountEdit.getText().toString()
					.trim());
			DecimalFormat decimalFormat = new DecimalFormat("#.00");
			// "#.00" prints no integer digit for values below one, so 0.85 gives ".85" and the
			// added prefix yields "0.85"; an input of 1 formats as "1.00" and becomes "01.00".
			DisCountStr = String.valueOf(decimalFormat.format(disCount));
			DisCountStr = "0" + DisCountStr;
			Log.i("DingDanShenPiProductListViewAdapter", "申请折扣："
					+ DisCountStr + ",最低折扣:" + basedisCount);
			// 折扣需在0到1之间
			if (disCount < 0 || disCount > 1) {
				CommonUtil.updateToast(mActivity, "你输入的折扣不能小于0或者大于1!");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.updateToast(mActivity, "请输入合法折扣!");
			return false;
		}

		if (flag) {
			// Rebuilt on each call with one entry per adapter row, all sharing the same discount.
			// mAdapter exists here because the quit button is wired only after the adapter is
			// created.
			mEditApprovalOrder.DetailList = new ArrayList<EditApprovalOrder.DetailList>();
			mEditApprovalOrder.HistoryId = code;
			for (int i = 0; i < mAdapter.getCount(); i++) {
				EditApprovalOrder.DetailList detail = new EditApprovalOrder.DetailList();
				detail.RowDiscount = DisCountStr;
				detail.OrderDetailsId = mAdapter.getItem(i).OrderDetailsId;
				detail.OrderNo = mAdapter.getItem(i).OrderNO;
				detail.RowTotalMoney = mAdapter.getItem(i).RowTotalMonry;
				detail.ProductPrice = mAdapter.getItem(i).ProductPrice;
				mEditApprovalOrder.DetailList.add(detail);
			}
		} else {
			mAllSubData.HistoryId = code;
			mAllSubData.DisApply = DisCountStr;
			mAllSubData.AppIdea = mSugEdit.getText().toString().trim();
			if (mPassState)
				mAllSubData.AppState = "2";
			else {
				mAllSubData.AppState = "3";
			}
		}

		// Every failure path returns early, so reaching this line means all checks passed.
		return isElegal;
	}

	/**
	 * Recolours the pass and not-pass buttons and reports whether pass (rb_1) is checked. With
	 * neither checked, the colours stay unchanged and the result is false.
	 */
	private boolean judgePassGroupCheck() {
		boolean isPass = false;
		if (R.id.rb_1 == mPassGroup.getCheckedRadioButtonId()) {
			RadioBtnChange(mPassBtn, mNotPassBtn, true);
			isPass = true;
		}
		if (R.id.rb_2 == mPassGroup.getCheckedRadioButtonId()) {
			RadioBtnChange(mPassBtn, mNotPassBtn, false);
			isPass = false;
		}
		return isPass;
	}

	private RadioGroup.OnCheckedChangeListener mOnPopCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Keeps mPassState in step with the group so validation reads the latest choice.
			mPassState = judgePassGroupCheck();
		}
	};

	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window, not just the popup's surroundings.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	@Override
	protected void initView() {
		// The submit label is set here, but the button stays hidden until requestProductData
		// decides its visibility.
		mTitleBar.setTitleName("审批详情");
		mTitleBar.setRightBtnName("提交");
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
	}

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Re-evaluates the tab on every change so the button colours and the visible panel
			// stay paired.
			judgeRadioGroupCheck();
		}
	};

	/**
	 * The first button gets yellow background with white text when flag is true, and swapped
	 * colours when false. The second button always gets the opposite.
	 */
	private void RadioBtnChange(RadioButton one, RadioButton two, boolean flag) {

		int mBackgroudColor, mTextColor;
		if (flag) {
			mBackgroudColor = getResources().getColor(R.color.yellow);
			mTextColor = Color.WHITE;
		} else {
			mBackgroudColor = Color.WHITE;
			mTextColor = getResources().getColor(R.color.yellow);
		}

		one.setBackgroundColor(mBackgroudColor);
		one.setTextColor(mTextColor);
		two.setBackgroundColor(mTextColor);
		two.setTextColor(mBackgroudColor);
	}

	private void judgeRadioGroupCheck() {
		// rb_1 shows the approval detail panel and rb_2 the product panel; with neither checked,
		// nothing changes.
		if (R.id.rb_1 == mRadioGroup.getCheckedRadioButtonId()) {
			RadioBtnChange(mRadioBtnOne, mRadioBtnTwo, true);
			// 判断完成之后切换界面
			mShenPiXiangQing.setVisibility(View.VISIBLE);
			mChanPinXiangQing.setVisibility(View.GONE);

		}
		if (R.id.rb_2 == mRadioGroup.getCheckedRadioButtonId()) {
			RadioBtnChange(mRadioBtnOne, mRadioBtnTwo, false);
			// 判断完成之后切换界面
			mShenPiXiangQing.setVisibility(View.GONE);
			mChanPinXiangQing.setVisibility(View.VISIBLE);
		}
	}

	// 请求产品数据
	public void requestProductData() {
		// Needs mShenPiDetial, so it is called only after a successful detail response or a
		// successful discount edit.
		AjaxParams params = new AjaxParams();
		params.put("Id", mShenPiDetial.detail.OrderNO);
		finalHttp.get(ApiClient.baseURL + "GetApprovalHisProduct", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在获取产品列表数据")
								.setConfirmText("取消")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												CommonUtil
														.updateToast(
																mActivity,
																"已取消获取产品列表数据，若要查看请重新加载该页面!");
											}
										}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						// Responses that do not start with "{" are ignored apart from closing the
						// progress dialog.
						if (json.startsWith("{")) {
							mShenpiProductList = Global.gson.fromJson(json,
									ShenpiProductList.class);
							if (mShenpiProductList.status.equals("0")) {
								// 显示错误信息
								CommonUtil.updateToast(mActivity,
										mShenpiProductList.message);
							} else {
								// A fresh adapter replaces any earlier one, so a reload after a
								// discount edit shows the server's current rows.
								mAdapter = new DingDanShenPiProductListViewAdapter(
										mActivity, mShenpiProductList, code,
										finalHttp, parentView,
										mShenPiDetial.detail.Nadir,
										mShenPiDetial.detail.AppState);
								mListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
								mQuitBtn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										InitPopWindow(true);
										mPopWindow
												.showAtLocation(parentView,
														Gravity.CENTER, 0, 0);
									}
								});
							}
							// Wired whenever the response is a JSON object, even one with status
							// "0"; the approval popup itself does not use the adapter.
							mTitleBar.mRightBtn
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											InitPopWindow(false);
											mPopWindow
													.showAtLocation(parentView,
															Gravity.CENTER, 0,
															0);
										}
									});

							// States 203 and 204 are final, so both actions are hidden; in any
							// other state only the submit button is made visible.
							if ("203".equals(mShenPiDetial.detail.AppState)
									|| "204".equals(mShenPiDetial.detail.AppState)) {
								mQuitBtn.setVisibility(View.INVISIBLE);
								mTitleBar.mRightBtn.setVisibility(View.INVISIBLE);
							} else {
								mTitleBar.mRightBtn.setVisibility(View.VISIBLE);
							}
						}
						mDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
					}
				});
	}

	// 请求审批订单详情端口
	private void requestDetialData() {
		AjaxParams params = new AjaxParams();
		params.put("Id", code);
		// The confirm button on this loading dialog leaves for the order approval list instead of
		// cancelling the request.
		finalHttp.get(ApiClient.baseURL + "getapprovalhistorydetail", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在加载数据")
								.setContentText("返回主界面？")
								.setConfirmText("确定")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												Intent intent = new Intent(
														ShenPiXiangQingActivity.this,
														DingDanShenPiActivity.class);
												CommonUtil
														.startActivityWithAnimation(
																mActivity,
																intent);

											}
										}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						if (json.startsWith("{")) {
							mShenPiDetial = Global.gson.fromJson(json,
									ShenPiDetial.class);
							if (mShenPiDetial.status.equals("0")) {
								// 显示错误信息
								CommonUtil.updateToast(mActivity,
										mShenPiDetial.message);
							} else {
								setData(mShenPiDetial.detail, mUser);
								// The product request is chained here because it needs the order
								// number from this response.
								requestProductData();
							}
						}
						mDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
					}
				});
	}

	// 更新申请订单折扣
	private void updateRequest() {
		// A new progress dialog replaces the shared one for this request. The whole edit bean is
		// sent as one JSON string in the "json" form field.
		mDialog = new SweetAlertDialog(mActivity,
				SweetAlertDialog.PROGRESS_TYPE);
		AjaxParams params = new AjaxParams();
		String json = Global.gson.toJson(mEditApprovalOrder);
		params.put("json", json);
		finalHttp.post(ApiClient.baseURL + "EditApprovalHistoryOrder", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在修改申请折扣")
								.setConfirmText("取消")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												CommonUtil
														.updateToast(mActivity,
																"已取消修改申请折扣!");
											}
										}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						if (json.startsWith("{")) {
							EditState mEditState = Global.gson.fromJson(json,
									EditState.class);
							if (mEditState.status.equals("0")) {
								new SweetAlertDialog(
										mActivity,
										SweetAlertDialog.ERROR_TYPE)
										.setTitleText("修改折扣失败")
										.setContentText(mEditState.message)
										.setConfirmText("确定")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismiss();
													}
												}).show();
							} else {
								new SweetAlertDialog(
										mActivity,
										SweetAlertDialog.SUCCESS_TYPE)
										.setTitleText("修改折扣成功")
										.setConfirmText("确定")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismiss();
														// On success, the product list is reloaded only
														// after the user confirms the result dialog.
														requestProductData();
													}
												}).show();
							}
						}
						mDialog.dismiss();
						// The discount field is cleared after both success and failure, so the
						// next discount popup starts empty.
						mDiscountEdit.setText("");
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
						mDiscountEdit.setText("");
					}
				});
	}

	// 提交申请
	private void allRequest() {
		mDialog = new SweetAlertDialog(mActivity,
				SweetAlertDialog.PROGRESS_TYPE);
		AjaxParams params = new AjaxParams();
		// The JSON string built here is not used; the four fields are posted as separate form
		// parameters below.
		Global.gson.toJson(mAllSubData);
		params.put("AppIdea", mAllSubData.AppIdea);
		params.put("AppState", mAllSubData.AppState);
		params.put("DisApply", mAllSubData.DisApply);
		params.put("HistoryId", mAllSubData.HistoryId);
		Log.i("AppIdea", mAllSubData.AppIdea);
		Log.i("AppState", mAllSubData.AppState);
		Log.i("DisApply", mAllSubData.DisApply);
		Log.i("HistoryId", mAllSubData.HistoryId);
		finalHttp.post(ApiClient.baseURL + "editapprovalhistory", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在提交审批申请")
								.setConfirmText("取消")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												CommonUtil.updateToast(
														mActivity, "你已取消提交审批申请!");
											}
										}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", t.toString());
						String json = t.toString();
						if (json.startsWith("{")) {
							EditState mEditState = Global.gson.fromJson(json,
									EditState.class);
							if (mEditState.status.equals("0")) {
								mDialog.dismiss();
								new SweetAlertDialog(
										mActivity,
										SweetAlertDialog.ERROR_TYPE)
										.setTitleText("提交审批失败")
										.setContentText(mEditState.message)
										.setConfirmText("确定")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismiss();
													}
												}).show();
							} else {
								mDialog.dismiss();
								new SweetAlertDialog(
										mActivity,
										SweetAlertDialog.SUCCESS_TYPE)
										.setTitleText("提交审批成功")
										.setConfirmText("确定")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismiss();
														// After the user confirms, this activity is handed
														// to AppManager.killActivity and the record is
														// requested again.
														AppManager.getInstance().killActivity(mActivity);
														requestDetialData();
														// No adapter exists when the products failed to load.
														if (mAdapter != null) {
															mAdapter.notifyDataSetChanged();
														}
													}
												}).show();
							}
						}
						// Both popup fields are cleared after any response so the next approval
						// popup starts blank, apart from the discount prefill it sets itself.
						mSugEdit.setText("");
						mDiscountEdit.setText("");
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
						mSugEdit.setText("");
						mDiscountEdit.setText("");
					}
				});
	}
}
