/*
 * Static helpers shared by activities: a styled toast that a string resource can switch off,
 * network checks that feed that toast, soft-keyboard control, HTML font wrappers for colored text,
 * a client version lookup, bitmap recycling, and activity launches with a slide transition. The
 * methods keep no state. Each one works only on the Context, Activity, Window or View it is given.
 * The animation helpers climb to the outermost parent activity before overriding the transition,
 * so the override is made on that activity rather than on a child.
 */
package com.belreto.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.teldavia.lantanex.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
	public static void updateToast(Context mContext, String msg) {
		// The resource string is compared with "false" exactly, so any other value, including
		// "False", lets the toast show.
		if (mContext.getResources().getString(R.string.isShowToast).equals("false"))
			return;
		// The toast is created with empty text and then given a custom TextView. The shown
		// message, text size, color and background therefore all come from that view, not from the
		// default toast layout.
		Toast mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		TextView mToastView = new TextView(mContext);
		mToastView.setTextSize(16.0f);
		mToastView.setBackgroundResource(R.drawable.toast_frame);
		mToastView.setTextColor(Color.WHITE);
		mToast.setView(mToastView);
		mToastView.setText(msg);
		mToast.show();
	}

	public static String getDate() {
		Date date = new Date();
		// A new formatter is built on each call, in the default locale and time zone. It yields a
		// 19-character year-month-day hour:minute:second string with 24-hour hours.
		SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String times = from.format(date);
		return times;
	}

	public static void closeWifi(Context mContext) {
		ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// Wifi is turned off only when its state is CONNECTING or CONNECTED. Any other state, such
		// as DISCONNECTED, leaves the radio untouched.
		if (NetworkInfo.State.CONNECTING == wifi || NetworkInfo.State.CONNECTED == wifi) {
			WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			wm.setWifiEnabled(false);
		}
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
	 * service, a null array or no connected entry all yield false.
	 */
	public static boolean existAvailableNetwork(Context mContext) {
		boolean flag = false;
		ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo[] netInfo = conManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}

	public static boolean isNetwork(Activity mActivity) {
		boolean flag = true;
		// On false the user gets a toast, still subject to the resource switch in updateToast, and
		// the caller gets false to stop its work.
		if (!CommonUtil.existAvailableNetwork(mActivity)) {
			CommonUtil.updateToast(mActivity, "未检测到可用网络");
			flag = false;
		}
		return flag;
	}

	public static void hideInputMethodPanel(Activity mActivity) {
		hideInputMethodPanel(mActivity.getWindow());
	}

	public static void hideInputMethodPanel(Window mWindow) {
		// Changes the window's soft input mode rather than dismissing a keyboard that is already
		// open. hideInputMethod hides an open one through a view's window token.
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static void hideInputMethod(Context mContext, View view) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the given view's window token, so the view must be attached to a window for the
		// hide request to reach it.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void popupSoftInput(Context context) {
		InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard: it shows it when hidden and hides it when shown, so
		// calling this while it is up closes it.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 红色标记
	 */
	public static String getStrWithColor(int content) {
		// The int is turned into its decimal text and wrapped in red, e.g. 7 becomes "<font
		// color=#ff0000>7</font>".
		return getStrWithColorRed(String.valueOf(content));
	}

	/**
	 * 红色标记
	 */
	public static String getStrWithColorRed(String content) {
		// The result is HTML markup text. The content is inserted unescaped, so any tags inside it
		// pass through as markup.
		return "<font color=#ff0000>" + content + "</font>";
	}

	/**
	 * 蓝色标记
	 */
	public static String getStrWithColorBlue(String content) {
		return "<font color=#0000aa>" + content + "</font>";
	}

	/**
	 * 自定义颜色标记
	 */
	public static String getStrWithColor(String content, String color) {
		// color is appended right after a '#', so pass it without one, e.g. "00aa00" gives "<font
		// color=#00aa00>".
		return "<font color=#" + color + ">" + content + "</font>";
	}

	/**
	 * 获取客户端版本
	 * 
	 * @return
	 */
	public static String getClientVersion(Context mContext) {
		// Stays null when the asset yields no line and the package lookup also fails.
		String version = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(mContext
					.getResources().getAssets().open("version.txt"));
			BufferedReader bufReader = new BufferedReader(
					inputReader);
			LineNumberReader reader = new LineNumberReader(
					bufReader);
			// Only the first line of the version.txt asset is used. An empty asset makes readLine
			// return null, and that null is returned without trying the package fallback.
			version = reader.readLine();
			reader.close();
			bufReader.close();
		} catch (Exception e) {
			// Any exception while opening or reading the asset, including its absence, falls back
			// to the versionName of the installed package.
			try {
				PackageManager packageManager = mContext.getPackageManager();
				PackageInfo packInfo = packageManager.getPackageInfo(
						mContext.getPackageName(), 0);
				version = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				version = null;
			}
		}
		return version;
	}

	/**
	 * recycle bitmaps
	 */
	public static void recycleDrawable(Drawable drawable) {
		// Null and non-bitmap drawables are ignored. The isRecycled check lets the same drawable
		// be passed more than once.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (!bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	public static void startActivityWithAnimation(
		Activity currentActivity, Intent intent) {
		currentActivity.startActivity(intent);
		// overridePendingTransition must follow startActivity so that it applies to the launch
		// just started.
		activityAnimate(currentActivity);
	}

	public static void startActivityWithAnimation(
		Activity currentActivity, Intent intent,
		int enterAnim, int outAnim) {
		currentActivity.startActivity(intent);
		activityAnimate(currentActivity, enterAnim, outAnim);
	}

	public static void startActivityForResultWithAnimation(
		Activity currentActivity, Intent intent, int requestCode) {
		currentActivity.startActivityForResult(intent, requestCode);
		activityAnimate(currentActivity);
	}

	public static void activityAnimate(final Activity currentActivity,
		int enterAnim, int exitAnim) {
		Activity acCurrent = currentActivity;
		Activity ac = acCurrent.getParent();
		// Walks getParent up to the outermost activity. For a child activity hosted in a
		// container, the override is made on the container.
		while (ac != null) {
			acCurrent = ac;
			ac = acCurrent.getParent();
		}
		acCurrent.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void activityAnimate(final Activity currentActivity) {
		// Uses the push_left_in/push_left_out pair, the forward counterpart of the push_right pair
		// that the title bar's back action uses.
		activityAnimate(currentActivity, R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
