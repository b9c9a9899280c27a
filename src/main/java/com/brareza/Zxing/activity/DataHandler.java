/*
 * Routes one decoded scan string for a CaptureActivity. The constructor stores the caller's
 * request code, request state and text, and loads the saved user. handler() then splits the text
 * on commas and matches the leading tag. A match either opens a detail screen or returns an Intent
 * result to the caller, and in both cases finishes the activity. Text that matches nothing shows
 * an error dialog unless it was suppressed. Branches are tried in order, so the checks for request
 * codes 2 and 11 to 14 come before the general role-based ones.
 */
package com.brareza.Zxing.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.rensarix.bravet.ui.activity.DiaoBoDanDetailsActivity;
import com.rensarix.bravet.ui.activity.GuiGeCanShuActivity;
import com.rensarix.bravet.ui.activity.MyOrderDetailsActivity;
import com.rensarix.bravet.ui.activity.SongZhuangDanDetailsActivity;
import com.teldavia.lantanex.bean.User;

/**
 * 
 * @说明: 处理扫描结果的类
 * 
 */
public class DataHandler {
	private CaptureActivity activity;
	/**
	 * request_code selects the caller-specific branch, and request_state 5 switches the general
	 * checks from opening screens to returning results.
	 */
	private int request_code;
	private int request_state;
	private String resultString;
	private User user;

	public DataHandler(CaptureActivity activity, int request_code,
			int request_state, String resultString) {
		super();
		this.activity = activity;
		this.request_code = request_code;
		this.request_state = request_state;
		this.resultString = resultString;
		// The user is read once here, so every role check in handler() sees the role saved at
		// construction; any branch that reaches a role test needs a saved user with a role.
		user = LantanexSharedPreferences.getInstance(activity).getUser();
	}

	/**
	 * Compared against request_code, while SEND_ORDER and DIAO_ORDER below are passed to setResult
	 * as result codes.
	 */
	public static final int JXS_COMPLAINSUGGEST = 2;

	public static final int SEND_ORDER = 5;

	public static final int DIAO_ORDER = 6;

	/**
	 * 处理二维码
	 */
	public void handler() {

		Log.d("data", "Got decode succeeded message");
		Log.i("data", "str_result:" + resultString);
		// Splitting "PN,123" gives ["PN", "123"], length 2. String.split drops trailing empty
		// strings, so "PN," gives one part and fails every length check below.
		String parts[] = resultString.split(",");
		Log.i("data", "fwa:" + parts.length);
		Log.i("data", "request_code:" + request_code);

		// 为 3 时不显示错误对话框
		int showerror = 1;

		// Only a four-part ORDER_PN code under request code 2 returns here; it sends back just the
		// id in parts[1] with result code 1, and parts[2] and parts[3] are ignored.
		if (request_code == JXS_COMPLAINSUGGEST && parts.length == 4
				&& parts[0].equals("ORDER_PN")) {

			Intent in = new Intent();
			in.putExtra("id", parts[1]);
			activity.setResult(1, in);
			activity.finish();
			return;

		}
		else if (request_code == 11 && parts.length == 2) {

			// For request codes 11 to 14 the target opens whatever request_state is, and always
			// gets request_state 5 as an int extra, as the targets read it.
			if (parts[0].equals("PN")) {

				Intent in1 = new Intent(activity, GuiGeCanShuActivity.class);
				in1.putExtra("id", parts[1]);
				in1.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in1);
				activity.finish();
				return;

			} else if (parts[0].equals("ORDER")) {

				Intent in2 = new Intent(activity, MyOrderDetailsActivity.class);
				in2.putExtra("cannerid", parts[1]);
				in2.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in2);
				activity.finish();
				return;
			}
		} else if (request_code == 13 && parts.length == 2) {

			// Request code 13 also accepts TRANSFER and SENDINSTALL, with no role test. An unknown
			// tag here, like a failed length check, falls through to the general checks.
			if (parts[0].equals("PN")) {

				Intent in3 = new Intent(activity, GuiGeCanShuActivity.class);
				in3.putExtra("id", parts[1]);
				in3.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in3);
				activity.finish();
				return;

			} else if (parts[0].equals("TRANSFER")) {

				Intent in3 = new Intent(activity, DiaoBoDanDetailsActivity.class);
				in3.putExtra("id", parts[1]);
				in3.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in3);
				activity.finish();
				return;

			} else if (parts[0].equals("SENDINSTALL")) {

				Intent in = new Intent(activity,
						SongZhuangDanDetailsActivity.class);
				in.putExtra("id", parts[1]);
				in.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in);
				activity.finish();
				return;
			}

		} else if (request_code == 12
				&& parts.length == 2) {

			if (parts[0].equals("PN")) {

				Intent in1 = new Intent(activity, GuiGeCanShuActivity.class);
				in1.putExtra("id", parts[1]);
				in1.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in1);
				activity.finish();
				return;

			} else if (parts[0].equals("ORDER")) {

				Intent in2 = new Intent(activity, MyOrderDetailsActivity.class);
				in2.putExtra("cannerid", parts[1]);
				in2.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in2);
				activity.finish();
				return;
			}
		} else if (request_code == 14
				&& parts.length == 2) {

			if (parts[0].equals("PN")) {

				Intent in1 = new Intent(activity, GuiGeCanShuActivity.class);
				in1.putExtra("id", parts[1]);
				in1.putExtra("request_state", 5);
				CommonUtil.startActivityWithAnimation(activity, in1);
				activity.finish();
				return;

			} else if (parts[0].equals("SENDINSTALL")) {
				// For another role control goes on to the checks further down. Setting showerror to
				// 3 first keeps the error dialog from showing.
				showerror = 3;

				// Only roles F and D open the screen here. For example, role G with
				// "SENDINSTALL,77" skips it, finds no later match, and because showerror is
				// already 3 ends with neither a screen nor the dialog.
				String usertype = user.user.role;

				if (usertype.equals("F")
						|| usertype.equals("D")) {

					Intent in = new Intent(activity,
							SongZhuangDanDetailsActivity.class);
					in.putExtra("id", parts[1]);
					in.putExtra("request_state", 5);
					CommonUtil.startActivityWithAnimation(activity, in);
					activity.finish();
					return;
				}
			}
		}

		// The general checks accept two to four parts; any other count goes straight to the error
		// dialog.
		if (parts.length >= 2 && parts.length <= 4)

		{

			// Two-part codes open screens here without the request_state extra, and only for
			// callers not in state 5. Each tag except PN is gated by role, and a failed role test
			// drops through to the dialog.
			if (parts.length == 2 && request_state != 5) {

				if (parts[0].equals("PN"))
				{

					// PN under request code 2 is not opened here, so that scan ends at the error
					// dialog.
					if (request_code != JXS_COMPLAINSUGGEST) {// 跳转到规格参数页面
						Intent in1 = new Intent(activity,
								GuiGeCanShuActivity.class);
						in1.putExtra("id", parts[1]);
						CommonUtil.startActivityWithAnimation(activity, in1);
						activity.finish();
						return;
					}

				} else if (parts[0].equals("ORDER")) // 订单二维码
				{
					String usertype = user.user.role;

					if (usertype.equals("G")
							|| usertype.equals("B")) {
						Intent in2 = new Intent(activity,
								MyOrderDetailsActivity.class);
						in2.putExtra("cannerid", parts[1]);
						CommonUtil.startActivityWithAnimation(activity, in2);
						activity.finish();
						return;
					}

				} else if (parts[0].equals("TRANSFER")) // 调拨单二维码
				{

					String usertype = user.user.role;

					if (usertype.equals("F")) {

						Intent in = new Intent(activity,
								DiaoBoDanDetailsActivity.class);
						in.putExtra("id", parts[1]);
						CommonUtil.startActivityWithAnimation(activity, in);
						activity.finish();
						return;
					}

				} else if (parts[0].equals("SENDINSTALL")) // 送装单二维码
				{
					String usertype = user.user.role;

					if (usertype.equals("F")
							|| usertype.equals("D")) {

						Intent in = new Intent(activity,
								SongZhuangDanDetailsActivity.class);
						in.putExtra("id", parts[1]);
						CommonUtil.startActivityWithAnimation(activity, in);
						activity.finish();
						return;
					}

				}

			}

			// In state 5 the scan is returned to the caller instead of opening a screen.
			// TRANSFER_PN needs role F and request code 4 and returns DIAO_ORDER; SENDINSTALL_PN
			// needs role F and request code 3 and returns SEND_ORDER.
			if (request_state == 5) {
				if (parts.length == 3
						&& parts[0].equals("TRANSFER_PN")
						&& user.user.role.equals("F")
						&& request_code == 4) {
					Intent in2 = new Intent();
					in2.putExtra("id", parts[1]);
					in2.putExtra("code", parts[2]);
					// The three-part form sends row as the int 0, while the four-part forms send
					// parts[3] as a String, so the receiver sees a different extra type per form.
					in2.putExtra("row", 0);
					activity.setResult(DIAO_ORDER, in2);
					activity.finish();
					return;
				} else if (parts.length == 4 && parts[0].equals("TRANSFER_PN")) {
					if (user.user.role.equals("F")
							&& request_code == 4) {
						Intent scanResultIntent = new Intent();
						scanResultIntent.putExtra("id", parts[1]);
						scanResultIntent.putExtra("code", parts[2]);
						scanResultIntent.putExtra("row", parts[3]);
						activity.setResult(DIAO_ORDER,
								scanResultIntent);
						activity.finish();
						return;
					}
				} else if (parts.length == 4 && parts[0].equals("SENDINSTALL_PN")) {
					if (user.user.role.equals("F")
							&& request_code == 3) {

						Intent scanResultIntent = new Intent();
						scanResultIntent.putExtra("id", parts[1]);
						scanResultIntent.putExtra("code", parts[2]);
						scanResultIntent.putExtra("row", parts[3]);
						activity.setResult(SEND_ORDER,
								scanResultIntent);
						activity.finish();
						return;
					}
				}
			}

		}

		// 无法识别的二维码，提示错误并重新扫描
		if (showerror != 3) {
			// Reached by every path that did not return, unless the request code 14 SENDINSTALL
			// branch set showerror to 3.
			SweetAlertDialog sDialog = new SweetAlertDialog(activity,
					SweetAlertDialog.ERROR_TYPE);
			Log.i("here", "defalult:here in the DataHandler");
			sDialog.setTitleText("扫描二维码错误。").setConfirmText("再次扫描")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							activity.onPause();
							activity.onResume();
						}
					}).show();
		}
	}
}
