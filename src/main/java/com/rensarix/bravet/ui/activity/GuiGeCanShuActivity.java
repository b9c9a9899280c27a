/*
 * Loads a product's base information and specifications from the getproinfotoqr endpoint, for an
 * id given in the starting Intent, and shows them under two radio tabs. Gson parses the JSON reply
 * into a DingDanXiangQingX, and its two feature lists are then rebuilt with org.json. switchView
 * fills the content area with either label/value rows built by itemData or a GoodsSpecView. Each
 * failure in the request callback goes through its onFailure, which shows an error dialog whose
 * only button opens HomePageActivity and finishes this screen. request_state, also read from the
 * Intent, only changes that dialog's text.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.cangku.model.DingDanXiangQingX;
import com.lantanex.cangku.model.DingDanXiangQingX.Fixedfeature;
import com.lantanex.cangku.model.DingDanXiangQingX.Matchfeature;
import com.lantanex.view.GoodsSpecView;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuiGeCanShuActivity extends BaseActivity {
	private ExTitleBar mTitleBar;
	private RadioGroup mRadioGroup;
	private LinearLayout mContentLayout;
	private FinalBitmap finalBitmap = null;
	private RelativeLayout xqLayout = null, mGuiGeCanShu;
	private LayoutInflater mInflater = null;
	private DingDanXiangQingX ddxqx;
	/**
	 * Sent as the Id query parameter of the request.
	 */
	private String id = null;
	/**
	 * Read from the Intent with a default of 0. Only the value 5 adds a content message to the
	 * error dialog.
	 */
	private int request_state = 0;
	private RadioButton rb1 = null, rb2 = null;
	private SweetAlertDialog mDialog = null;
	private GoodsSpecView goodsSpecView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		request_state = getIntent().getIntExtra("request_state", 0);
		setContentView(R.layout.gui_ge_can_shu_view);
		mDialog = new SweetAlertDialog(this, 6);
		// Must be set before requestData, because the success path reaches switchView and
		// itemData, which both inflate through it.
		mInflater = LayoutInflater.from(this);
		findViewById();
		initView();
		requestData();
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mRadioGroup = (RadioGroup)findViewById(R.id.tab);
		rb1 = (RadioButton) findViewById(R.id.rb_1);
		rb2 = (RadioButton) findViewById(R.id.rb_2);
		// Only a change of the checked button calls switchView, so tapping the tab that is already
		// checked rebuilds nothing.
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mContentLayout = (LinearLayout) findViewById(R.id.contentLayout);
	}
	
	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(rb1.getId()==checkedId){
				switchView(true);
			}else if(rb2.getId()==checkedId){
				switchView(false);
			}
		}
	};

	/**
	 * Inflates one row, putting tinfo in textkey and tvalue in textValue. A null parent is passed,
	 * so the row is not attached here; the caller adds it.
	 */
	private View itemData(String tinfo, String tvalue) {
		View view = mInflater.inflate(R.layout.goods_detail_item_view, null);
		TextView infoText = (TextView) view.findViewById(R.id.textkey);
		TextView value = (TextView) view.findViewById(R.id.textValue);
		infoText.setText(tinfo);
		value.setText(tvalue);
		return view;
	}

	/**
	 * Row container inside the inflated detail layout. It is looked up again on each detail
	 * rebuild.
	 */
	private LinearLayout xqLLayout = null;

	private void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("Id", id);
		finalHttp.get(ApiClient.baseURL + ApiClient.getproinfotoqr, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在获取数据").show();
					}

					@Override
					public void onSuccess(Object t) {
						String json = t.toString();
						Log.i("data", "t:" + json);
						// A body that does not start with "{" goes to onFailure, with the body
						// passed as the message.
						if (json.startsWith("{")) {
							ddxqx = Global.gson.fromJson(json,
									DingDanXiangQingX.class);
							if (ddxqx == null) {
								SweetAlertDialog sDialog = new SweetAlertDialog(
										GuiGeCanShuActivity.this,
										SweetAlertDialog.ERROR_TYPE);
								Log.i("here",
										"defalult:here in the GuiGeCanShuActivity");

								sDialog.setTitleText("产品规格为空。")
										.setConfirmText("返回主界面")
										.setConfirmClickListener(
												new OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														sweetAlertDialog
																.dismiss();
														Intent intent = new Intent(
																mActivity,
																HomePageActivity.class);
														CommonUtil
																.startActivityWithAnimation(
																		mActivity,
																		intent);
														mActivity.finish();
													}
												}).show();
							}
							ArrayList<Fixedfeature> fieds = new ArrayList<Fixedfeature>();
							ArrayList<Matchfeature> matchs = new ArrayList<Matchfeature>();
							// fieds and matchs are rebuilt with org.json, replacing the Gson
							// values. The loading dialog is dismissed and the view shown only if
							// both arrays parse; any exception is handled as a failed request.
							try {
								JSONObject jobj = new JSONObject(json);
								JSONArray jarr = jobj.getJSONArray("fixedfeature");
								for (int i = 0; i < jarr.length(); i++) {
									JSONObject fixedObj = jarr.getJSONObject(i);
									String featureName = fixedObj.getString("FeatureName");
									String featureValueName = fixedObj.getString("FeatureValueName");
									Fixedfeature fixedfeature = new Fixedfeature();
									fixedfeature.FeatureName = featureName;
									fixedfeature.FeatureValueName = featureValueName;
									fieds.add(fixedfeature);
								}
								ddxqx.fieds = fieds;
								JSONArray jmatchArr = jobj.getJSONArray("matchfeature");
								for (int i = 0; i < jmatchArr.length(); i++) {
									JSONObject jmatchObj = jmatchArr
											.getJSONObject(i);
									Matchfeature matchfeature = new Matchfeature();
									matchfeature.FeatureName = jmatchObj
											.getString("FeatureName");
									matchfeature.FeatureValueName = jmatchObj
											.getString("FeatureValueName");
									matchs.add(matchfeature);
								}
								ddxqx.matchs = matchs;
								mDialog.dismiss();
								// After a successful load the detail tab's content is shown first.
								switchView(true);
							} catch (Exception e) {
								e.printStackTrace();
								// Routes parsing errors to the same error dialog as a failed
								// request, with error number 0 and the exception text.
								onFailure(e, 0, e.toString());
							}
						} else {
							onFailure(null, 0, json);
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						mDialog.dismiss();
						// msg stays empty unless request_state is 5, so normally the dialog shows
						// only its title. errorNo and strMsg are neither shown nor logged here.
						String msg = "";
						if (request_state == 5) {
							msg = "二维码数据获取错误!";
						}
						SweetAlertDialog sDialog = new SweetAlertDialog(GuiGeCanShuActivity.this, SweetAlertDialog.ERROR_TYPE);
						Log.i("here","defalult:here in the GuiGeCanShuActivity");
						sDialog.setTitleText("产品规格为空。").setContentText(msg)
								.setConfirmText("返回主界面")
								.setConfirmClickListener(new OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										// Opens HomePageActivity and finishes this activity, so
										// the empty screen is not left on the back stack.
										Intent intent = new Intent(mActivity,HomePageActivity.class);
										CommonUtil.startActivityWithAnimation(mActivity, intent);
										mActivity.finish();

									}
								}).show();
					}
				});
	}

	@Override
	protected void initView() {
		mTitleBar.hideRightBtn();
	}

	/**
	 * Needs ddxqx to be non-null. true inflates the base-information layout and fills it with the
	 * product image and six label/value rows from ddxqx.baseis. When baseis is null nothing is
	 * added, so the content area stays empty. false adds a new GoodsSpecView.
	 */
	private void switchView(boolean isDetaile) {
		mContentLayout.removeAllViews();
		if (isDetaile) {
			xqLayout = (RelativeLayout) mInflater.inflate(
					R.layout.shangpinxinxi_item_view, null);
			ImageView imageView = (ImageView) xqLayout
					.findViewById(R.id.chanpin_image);
			// A new FinalBitmap is created on every detail rebuild, unlike the single instance the
			// order screen keeps.
			finalBitmap = FinalBitmap.create(this);
			if (ddxqx.baseis != null) {
				if (ddxqx.baseis != null) {
					finalBitmap.display(imageView, ApiClient.baseImageURL
							+ ddxqx.baseis.imgurl);
				}
				xqLLayout = (LinearLayout) xqLayout
						.findViewById(R.id.contentview);
				// Removes any children defined in the inflated layout, so only the six rows added
				// below remain, in this order.
				xqLLayout.removeAllViews();
				xqLLayout.addView(itemData("产品类别：", ddxqx.baseis.type));
				xqLLayout.addView(itemData("产品品牌：", ddxqx.baseis.organize));
				xqLLayout.addView(itemData("产品型号：", ddxqx.baseis.modelname));
				xqLLayout.addView(itemData("产品料号：", ddxqx.baseis.pncode));
				xqLLayout.addView(itemData("产品料号名：", ddxqx.baseis.pnname));
				xqLLayout.addView(itemData("产品说明：", ddxqx.baseis.content));
				mContentLayout.addView(xqLayout);
			}
		} else {
			goodsSpecView = new GoodsSpecView(this,ddxqx);
			mContentLayout.addView(goodsSpecView);
		}
	}

}
