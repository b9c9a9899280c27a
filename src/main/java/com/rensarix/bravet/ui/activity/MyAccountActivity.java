/*
 * Shows the signed-in user's account profile and offers help, about, notice, complaint,
 * version-check and logout actions. onCreate reads the stored User, builds a progress dialog,
 * wires the views, then requests the user's base info; the response is parsed into mUserInfo and
 * drawn by handleData. The feedback entry starts a version check whose result may lead to
 * downLoad, which saves a package file to external storage and opens the system installer.
 * jsonObject is shared between the check's success callback and the update dialog's confirm
 * listener, so the confirm button reads whatever the last check stored. Logout clears the saved
 * session before closing every tracked activity.
 */
package com.rensarix.bravet.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.AppManager;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.bean.UserInfo;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户,意见反馈,关于本软件
 *
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
	/**标题*/
	private ExTitleBar mTitleBar;
	/**公司*/
	private TextView mUserCode;
	/**职务*/
	private TextView mUserRoseView;
	/**手机号*/
	private TextView mUserPhoneView;
	/**用户名*/
	private TextView mUserNameView;
	/**地址*/
	private TextView mUserAddressView;
	/**授信余额和现金余额*/
	private TextView mUserMonryView,mUserXRMonryView;
	/**现金余额,授信余额整个布局*/
	private RelativeLayout mMoneyLayout;
	/**更多*/
	private Button mMore,mGongGao;
	/**更多布局集合*/
	private LinearLayout mComplaintLayout;
	/**基础信息集合*/
	private UserInfo mUserInfo;
	/**用户信息*/
	private User mUser;
	/**经销商*/
	public final static String DEALER = "G";
	/**下载应用，handler*/
	private HttpHandler handler;
	/**访问网络忙的提示框*/
	private SweetAlertDialog mDialog = null;
	/**返回的json对象*/
	private JSONObject jsonObject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_view);
		// mUser must be non-null with a non-null user.role and user.usercode, because
		// findViewById, handleData and requestData dereference them without checks.
		mUser = sharedPreferences.getUser();
		mDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
		// Order matters: views must be found before initView attaches listeners to mMore and
		// mGongGao, and before the callbacks of requestData write into the text views.
		findViewById();
		initView();
		requestData();
		// 持久化cookie
		savecookieStore();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mTitleBar.mRightBtn.setBackgroundResource(R.drawable.exit);
		mTitleBar.mRightBtn.setText("安全退出");
		mUserCode = (TextView) findViewById(R.id.user_account);
		mUserRoseView = (TextView) findViewById(R.id.user_type);
		mUserPhoneView = (TextView) findViewById(R.id.user_mobile_phone);
		mUserNameView = (TextView) findViewById(R.id.user);
		mUserAddressView = (TextView) findViewById(R.id.address);
		mUserMonryView = (TextView) findViewById(R.id.xianjinyue);
		mUserXRMonryView = (TextView) findViewById(R.id.shouxinyue);
		mMoneyLayout = (RelativeLayout) findViewById(R.id.moneyLayout);
		findViewById(R.id.help).setOnClickListener(mClickListener);
		findViewById(R.id.about_app).setOnClickListener(mClickListener);
		findViewById(R.id.feedback).setOnClickListener(mClickListener);
		mComplaintLayout = (LinearLayout) findViewById(R.id.jingxiaoshang_more);
		// Only dealer-role users (role "G") get the extra block holding the complaint and notice
		// buttons made visible; for other roles it keeps its layout default.
		if (mUser.user.role.equals(DEALER)) {
			mComplaintLayout.setVisibility(View.VISIBLE);
		}
		mMore = (Button) findViewById(R.id.complaint);
		mGongGao = (Button) findViewById(R.id.gonggao);
	}

	/**
	 * Routes clicks by view id: complaint opens the more screen, while the notice, help and about
	 * entries all open the same announcement screen and differ only in the "type" extra. The
	 * feedback entry runs the version check.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.complaint) {
				Intent intent = new Intent(MyAccountActivity.this, JingXiaoMoreActivity.class);
				CommonUtil.startActivityWithAnimation(mActivity, intent);
			} else if (v.getId() == R.id.gonggao) {
				Intent intent = new Intent(MyAccountActivity.this, BeiLangGongGaoActivity.class);
				intent.putExtra("type", "notice");
				CommonUtil.startActivityWithAnimation(mActivity, intent);
			}else if (v.getId() == R.id.help) {
				Intent intent = new Intent(MyAccountActivity.this, BeiLangGongGaoActivity.class);
				intent.putExtra("type", "help");
				CommonUtil.startActivityWithAnimation(mActivity, intent);
			}else if (v.getId() == R.id.about_app) {
				Intent intent = new Intent(MyAccountActivity.this, BeiLangGongGaoActivity.class);
				intent.putExtra("type", "about");
				CommonUtil.startActivityWithAnimation(mActivity, intent);
			}else if (v.getId() == R.id.feedback) {
				downLoadAPP();
			}
		}
	};

	@Override
	protected void initView() {
		mTitleBar.setTitleName("我的账户");
		mTitleBar.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Auto-login is turned off, the stored user removed and the cookie store dropped
				// before AppExit, so the login screen that follows starts with no saved session.
				LantanexSharedPreferences.getInstance(MyAccountActivity.this)
						.setAutoLogin(false);
				LantanexSharedPreferences.getInstance(MyAccountActivity.this)
						.setUser(null);
				LantanexSharedPreferences.getInstance(MyAccountActivity.this)
						.removeCookieStore();
				AppManager.getInstance().AppExit(MyAccountActivity.this);
				Intent intent = new Intent(MyAccountActivity.this,
						LoginActivity.class);
				CommonUtil.startActivityWithAnimation(mActivity, intent);
			}
		});
		mMore.setOnClickListener(mClickListener);
		mGongGao.setOnClickListener(mClickListener);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 下载应用更新应用
	 */
	private void downLoadAPP() {
		// The current version name is sent as the "id" parameter; if reading it throws, an empty
		// string is sent instead.
		AjaxParams params = new AjaxParams();
		String version = "";
		// 获取当前应用的版本号
		try {
			version = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("id", version);
		Log.i("当前版本号", version);
		finalHttp.get(ApiClient.GetnewAppversion, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						Log.i("data", "onStart");
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", "t:" + t.toString());
						jsonObject = null;
						try {
							jsonObject = new JSONObject(t.toString());
							// A status of 0 means no newer version and only a toast is shown; any
							// other value opens a confirm dialog with the server's description
							// text.
							if (jsonObject.getInt("status") == 0) {
								// 已经是最新版本
								CommonUtil.updateToast(MyAccountActivity.this,
										"当前版本已经是最新版本");
							} else {
								new SweetAlertDialog(mActivity,
										SweetAlertDialog.WARNING_TYPE)
										.setTitleText("版本更新")
										.setContentText(
												jsonObject.getString("description"))
										.setConfirmText("更新")
										.showCancelButton(true)
										.setCancelText("取消")
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sweetAlertDialog) {
														try {
															String downUrl = jsonObject
																	.getString("downUrl");
															Log.i("最新版本下载路径",
																	downUrl);
															if (downUrl
																	.contains("order")) {
																downUrl = downUrl
																		.replace(
																				"order",
																				"www");
															}
															sweetAlertDialog
																	.dismiss();
															downLoad(downUrl);
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}).show();
								// 持久化cookie
								savecookieStore();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// Failures are only logged; the user sees no message and nothing is
						// retried.
						Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
					}
				});
	}

	/**
	 * 下载应用
	 *
	 * @param url 下载地址
	 */
	private void downLoad(String url) {
		// 先把原先的应用删除,在添加新的应用
		File file = new File("/mnt/sdcard/贝郎.apk");
		// Removes a package left at the fixed path by an earlier download, so the new download
		// writes a fresh file there.
		if (file.exists()) {
			file.delete();
			Log.i("data", "delete App");
		}
		handler = finalHttp.download(url, "/mnt/sdcard/贝郎.apk", false,
				new AjaxCallBack() {
					// The progress dialog is created along with the callback object, so each
					// download gets its own dialog.
					ProgressDialog dialog = new ProgressDialog(MyAccountActivity.this);

					@Override
					public void onStart() {
						Log.i("data", "onStart");
						dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						dialog.setTitle("正在下载");
						dialog.setCancelable(false);
						dialog.show();
					}

					@Override
					public void onLoading(long count, long current) {
						Log.i("data", "count:" + count + " current:" + current);
						// count and current arrive as longs and are cast to int, because the
						// dialog takes int values; the bar shows bytes received against the total
						// reported.
						dialog.setMax((int) count);
						dialog.setProgress((int) current);
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", "file:" + t.toString());
						dialog.dismiss();
						handler.stop();
						// The success value is taken as the saved file's path and handed to the
						// system package installer through an ACTION_VIEW intent with the
						// package-archive MIME type.
						String filePath = t.toString();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(filePath)),
								"application/vnd.android.package-archive");
						startActivity(intent);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
						dialog.dismiss();
						handler.stop();
					}
				});
	}
	
	/**
	 * Fills the text views from mUserInfo.baseis; nothing happens if either is null, so a failed
	 * parse leaves the layout's default text in place.
	 */
	private void handleData(){
		if(mUserInfo != null && mUserInfo.baseis != null){
			// 用户基本信息
			mUserCode.setText("公司："+ mUserInfo.baseis.company);
			mUserRoseView.setText("职务：" + mUserInfo.baseis.username + "("+mUserInfo.baseis.job+")");
			mUserPhoneView.setText("手机：" + mUserInfo.baseis.mobile);
			mUserNameView.setText("联系人：" + mUserInfo.baseis.realname);
			mUserAddressView.setText("地址：" + mUserInfo.baseis.address);
			String role = mUserInfo.baseis.role;
			Log.i("role", String.valueOf(role));
			// The role is compared as a string in a null-safe way: "1" shows the balance row with
			// the cash balance, while null or any other value hides the row.
			if (role != null && role.equals("1")) {
				// 角色为1时显示余额一栏
				mMoneyLayout.setVisibility(View.VISIBLE);
				mUserMonryView.setText("现金余额：" + mUserInfo.baseis.money);
				mUserXRMonryView
						.setText("授信余额：" + mUserInfo.baseis.cemoney);
				mUserXRMonryView.setVisibility(View.GONE);
			} else {
				// 其他角色隐藏余额一栏
				mMoneyLayout.setVisibility(View.GONE);
			}
			// The complaint button follows the role saved at login in mUser, not the baseis.role
			// just fetched, so the two checks can disagree.
			if (mUser.user.role.equals(DEALER)) {
				mMore.setVisibility(View.VISIBLE);
			} else {
				// 否则则隐藏
				mMore.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 请求网络数据
	 */
	private void requestData() {
		AjaxParams params = new AjaxParams();
		// The stored user code is the only parameter sent.
		params.put("id", mUser.user.usercode);
		finalHttp.get(ApiClient.baseURL + ApiClient.userBaseInfo, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						// The progress dialog also acts as an escape: confirming opens the home
						// page while the request may still be running.
						mDialog.setTitleText("正在获取数据")
								 .setContentText("返回主界面？")
								 .setConfirmText("确定")
								 .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											// 返回主界面
											Intent intent = new Intent(MyAccountActivity.this,HomePageActivity.class);
											CommonUtil.startActivityWithAnimation(mActivity, intent);
										}
									}).show();
					}

					@Override
					public void onSuccess(Object t) {
						String json = t.toString();
						Log.i("data", "t:" + json);
						// 对json做合法验证
						if (json.startsWith("{")) {
							mUserInfo = Global.gson.fromJson(json,UserInfo.class);
							handleData();
							mDialog.dismiss();
						} else {
							mDialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// 网络访问不成功时关闭提示框
						mDialog.dismiss();
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
					}
				});

	}
}
