/*
 * Splash screen that waits two seconds, then opens the home screen if auto-login is set or the
 * login screen if not, and closes itself.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.ui.base.BaseActivity;

/**
 * 只显示2秒
 */
public class WelcomeActivity extends BaseActivity {
	private Handler handler = new Handler();
	private LantanexSharedPreferences lantanexSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lantanexSharedPreferences = LantanexSharedPreferences.getInstance(this);
		findViewById();
		init();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	private void init() {
			// 2000 ms delay on the main-thread handler; onDestroy cancels it if the screen goes
			// away first.
			handler.postDelayed(new InitApp(), 2000);
	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash (Back) drops the pending next screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private class InitApp implements Runnable {
		@Override
		public void run() {
			Intent intent = null;
			// The auto-login flag is read when the delay ends, not when the screen starts.
			if (lantanexSharedPreferences.isAutoLogin()) {
				intent = new Intent(WelcomeActivity.this,
						HomePageActivity.class);
			} else {
				intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			}
			startActivityWithAnimation(intent);
			// Finishing removes the splash from the back stack, so Back from the next screen does
			// not return here.
			finish();
		}
	}
}
