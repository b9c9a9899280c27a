package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.CommonUtil;
import com.teldavia.lantanex.AppManager;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.ui.base.BaseActivity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener,View.OnKeyListener {
	public static final String TAG = BaseActivity.class.getSimpleName();
	private EditText password = null;
	private EditText username = null;
	private SweetAlertDialog mDialog=null;
    private CheckBox  isAutoLogin=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mDialog=new SweetAlertDialog(this, 6);
		findViewById();
	}
	
	@Override
	protected void onDestroy() {
		if (mDialog.isShowing()){
			//关闭登录Dialog
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.btnLogin).setOnClickListener(this);
		password=(EditText) findViewById(R.id.editPassWord);
		password.setOnKeyListener(this);
		username=(EditText) findViewById(R.id.editUserName);
		username.setOnKeyListener(this);
		isAutoLogin=(CheckBox) findViewById(R.id.isAutoLogin);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void btnLogin() {
		String pwdString = password.getText().toString();
		String userString = username.getText().toString();
		// The empty check runs on the trimmed text that is sent, so input of only spaces is refused.
		if(TextUtils.isEmpty(pwdString.trim())||TextUtils.isEmpty(userString.trim())){
			CommonUtil.updateToast(this, "请正确填写账号密码");
		}else{
			// An exception thrown while the request is built or sent is printed, and the screen
			// stays as it is.
			try {
				login(pwdString, userString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.btnLogin == v.getId()) {
			btnLogin();
		}
	}

	private void login(String pwdString, String userString) throws Exception {
		AjaxParams params = new AjaxParams();
		// Both fields are trimmed here as well as in the empty check, so surrounding spaces never
		// reach the server.
		params.put("usercode", userString.trim());
		params.put("password", pwdString.trim());
		finalHttp.post(ApiClient.baseURL + ApiClient.login, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						super.onStart();
						mDialog.setTitleText("正在登陆").show();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Log.i("data", t.toString());
						// savecookieStore runs on every successful reply, before the status or
						// role is checked.
						savecookieStore();
						mDialog.dismiss();
						User user = Global.gson.fromJson(t.toString(), User.class);
						// Only the status string 1 counts as success; any other value shows the
						// wrong-credentials toast.
						if (user.status.equals("1")) {
							boolean roleAllowed= user.user.role.equals(HomePageActivity.DEALER)
									|| user.user.role.equals(HomePageActivity.INSIDE_BUSINESS)
									|| user.user.role.equals(HomePageActivity.ENTREPOT_MANEGE)
									|| user.user.role.equals(HomePageActivity.INSTALL_TEAM)
									|| user.user.role.equals("I");
							// A valid login whose role is outside this list stores nothing, and
							// the screen stays open with the dialog closed.
							if (roleAllowed) {
                                // The raw reply JSON is stored, and HomePageActivity reads it back
                                // as a User through getUser.
                                sharedPreferences.setUser(t.toString());
								if (isAutoLogin.isChecked()) {
									sharedPreferences.setAutoLogin(true);
								}
								Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
								startActivityWithAnimation(intent);
								finish();
							}
						} else {
							CommonUtil.updateToast(LoginActivity.this, "密码或账号错误");
						}
						mDialog.dismiss();
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						mDialog.dismiss();
						CommonUtil.updateToast(LoginActivity.this, "服务器连接超时  errorNO:" + errorNo + " strMsg:" + strMsg);
					}
				});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getInstance().addActivity(mActivity);
		}
		if(R.id.editUserName == v.getId()){
			if (keyCode == KeyEvent.KEYCODE_ENTER) { 
				password.requestFocus();
			}
		}
		if(R.id.editPassWord == v.getId()){
			// Enter sends a key down and a key up; only the down logs in.
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				 btnLogin();
			}
		}
		// Back registers this activity with AppManager before this point. Returning false leaves
		// every key to the field's normal handling, so Enter still reaches the field after focus
		// moves.
		return false;
	}

}
