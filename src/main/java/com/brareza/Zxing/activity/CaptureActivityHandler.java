/*
 * Turns scanner messages into navigation: on a successful decode it splits the scanned text, then
 * chooses a target screen or a result for the caller from three things: the request code the
 * capture screen was started with, the leading tag of the text and the user's role. The request
 * code and the user are read once in the constructor and shared by every decode message. Codes 2,
 * 11, 12, 13 and 14 each have their own branch that returns early. Any other code reaches the
 * general branch, which first rejects texts of fewer than two or more than four parts. Most
 * outcomes finish the activity, either after starting another screen or after setting a result.
 */
package com.brareza.Zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.google.zxing.Result;
import com.rensarix.bravet.ui.activity.DiaoBoDanDetailsActivity;
import com.rensarix.bravet.ui.activity.GuiGeCanShuActivity;
import com.rensarix.bravet.ui.activity.MyOrderDetailsActivity;
import com.rensarix.bravet.ui.activity.SongZhuangDanDetailsActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Request code for an order-product scan; its branch hands back only the id with result code 1
     * instead of opening a screen.
     */
    public static final int JXS_COMPLAINSUGGEST = 0x0002;
    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    /**
     * Result code set on the caller when a four-part SENDINSTALL_PN text is accepted under request
     * code 3.
     */
    public static final int SEND_ORDER = 0x0005;
    /**
     * Result code set when a TRANSFER_PN text is accepted under request code 4, whether the text
     * had three or four parts.
     */
    public static final int DIAO_ORDER= 0x0006;
    private final CaptureActivity activity;
    /**
     * Written in the constructor and on each decode; it is read only in the auto_focus case.
     */
    private State state;


    /**
     * Taken from the launching intent's REQUEST_CODE extra; it is 0 when the extra is absent,
     * which sends decodes to the general branch.
     */
    private int request_code;
    /**
     * Loaded once from shared preferences; its user.role letter gates several of the branches
     * below.
     */
    private User user;

    private enum State {PREVIEW, SUCCESS, DONE}

    /**
     * Reads the activity's intent and stored user right away, so the handler must be built after
     * the activity has its intent.
     */
    public CaptureActivityHandler(CaptureActivity activity) {
        this.activity = activity;
        state = State.SUCCESS;
        user = LantanexSharedPreferences.getInstance(activity).getUser();
        request_code = activity.getIntent().getIntExtra("REQUEST_CODE", 0);
    }

    @Override
    public void handleMessage(Message message) {
        // The what values are resource ids, so dispatch is by id rather than by small integers.
        switch (message.what) {
            case R.id.auto_focus:
                if (state == State.PREVIEW) {
                }
                break;
            case R.id.restart_preview:
                Log.d(TAG, "Got restart preview message");
                break;
            // message.obj is the decoded Result. Its text is comma-separated, with a tag first and
            // values after it. For example, "PN,123" splits into ["PN","123"].
            case R.id.decode_succeeded:
                Log.d(TAG, "Got decode succeeded message");
                state = State.SUCCESS;
                message.getData();
                // The decoder must post a ZXing Result as obj for decode_succeeded, or this cast
                // fails.
                String str_result = ((Result) message.obj).getText();
                Log.i("data", "str_result:" + str_result);
                Log.i("data", "resultString:" + str_result);
                // String.split drops trailing empty strings, so "PN," yields ["PN"] with length 1,
                // while "PN,,x" yields three parts with an empty middle one.
                String[] parts = str_result.split(",");
                Log.i("data", "fwa:" + parts.length);
                Log.i("data", "request_code:" + request_code);

                //=================================处理经销商二维码部分
                if (request_code == JXS_COMPLAINSUGGEST) {
                    if (parts.length == 4) {
                        if (parts[0].equals("ORDER_PN")) {
                            Intent data = new Intent();
                            data.putExtra("id", parts[1]);
                            activity.setResult(1, data);
                            activity.finish();
                        }
                        else {
                            CommonUtil.updateToast(activity, "请扫描订单产品的二维码");
                            activity.finish();
                        }
                    }
                    else {
                        CommonUtil.updateToast(activity, "请扫描订单产品的二维码");
                        activity.finish();
                    }

                    // Returning here keeps the general branch below from acting on the same text a
                    // second time.
                    return;
                }
                // Under code 11, PN opens the spec screen with extra "id", and ORDER opens order
                // details with extra "cannerid"; for example, "ORDER,42" passes cannerid "42".
                if (request_code == 11) {
                    if (parts.length == 2) {
                        if (parts[0].equals("PN")) {
                            Intent intent = new Intent(activity, GuiGeCanShuActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else if (parts[0].equals("ORDER")) {
                            Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                            intent.putExtra("cannerid", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else {
                            CommonUtil.updateToast(activity, "请扫描经销商的二维码");
                            activity.finish();
                        }
                    }
                    else {
                        CommonUtil.updateToast(activity, "请扫描经销商的二维码");
                        activity.finish();
                    }


                    return;
                }

                // Code 13 accepts PN, TRANSFER and SENDINSTALL, and each opens its detail screen
                // with extra "id"; unlike the general branch, none of them checks the role.
                if (request_code == 13) {

                    if (parts.length == 2) {
                        if (parts[0].equals("PN")) {
                            Intent intent = new Intent(activity, GuiGeCanShuActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else if (parts[0].equals("TRANSFER")) {
                            Intent intent = new Intent(activity, DiaoBoDanDetailsActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }

                        else if (parts[0].equals("SENDINSTALL")) {
                            Log.i("dsata", "id:" + parts[1]);
                            Intent intent = new Intent(activity, SongZhuangDanDetailsActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else {
                            CommonUtil.updateToast(activity, "请扫描业务的二维码");
                            activity.finish();
                        }

                    }
                    else {
                        CommonUtil.updateToast(activity, "请扫描业务的二维码");
                        activity.finish();
                    }
                    return;
                }
                // Code 12 routes the same tags as code 11 and differs only in the toast text.
                if (request_code == 12) {
                    if (parts.length == 2) {
                        if (parts[0].equals("PN")) {
                            Intent intent = new Intent(activity, GuiGeCanShuActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else if (parts[0].equals("ORDER")) {
                            Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                            intent.putExtra("cannerid", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else {
                            CommonUtil.updateToast(activity, "请扫描业务的二维码");
                            activity.finish();
                        }
                    }
                    else {
                        CommonUtil.updateToast(activity, "请扫描业务的二维码");
                        activity.finish();
                    }
                    return;
                }

                // Under code 14, SENDINSTALL opens only for role F or D. For any other role, no
                // screen opens, no toast shows and the activity is not finished.
                if (request_code == 14) {
                    if (parts.length == 2) {
                        if (parts[0].equals("PN")) {
                            Intent intent = new Intent(activity, GuiGeCanShuActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                        else if (parts[0].equals("SENDINSTALL")) {
                            if (user.user.role.equals("F") || user.user.role.equals("D")) {
                                Log.i("data", "id:" + parts[1]);
                                Intent intent = new Intent(activity, SongZhuangDanDetailsActivity.class);
                                intent.putExtra("id", parts[1]);
                                CommonUtil.startActivityWithAnimation(activity, intent);
                                activity.finish();
                            }

                        }
                        else {
                            CommonUtil.updateToast(activity, "请扫描安装队的二维码");
                            activity.finish();
                        }

                    }
                    else {
                        CommonUtil.updateToast(activity, "请扫描安装队的二维码");
                        activity.finish();
                    }
                    return;
                }

                // Example: "ABC" has one part and "a,b,c,d,e" has five, so both show the error
                // dialog; its button only dismisses the dialog and the activity stays open.
                if (parts.length < 2 || parts.length > 4) {
                    SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                    Log.i("data", "defalult:1");
                    sDialog.setTitleText("扫描二维码错误。")
                            .setConfirmText("再次扫描")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })

                            .show();
                    return;
                }


                // In the general branch, PN needs no role, ORDER needs role G or B, TRANSFER needs
                // F, and SENDINSTALL needs F or D; when the role does not match, nothing happens.
                if (parts.length == 2) {
                    if (parts[0].equals("PN")) {

                        //跳转到规格参数页面
                        if (request_code != JXS_COMPLAINSUGGEST) {
                            Intent intent = new Intent(activity, GuiGeCanShuActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }
                    }
                    else if (parts[0].equals("ORDER")) {
                        String role = user.user.role;
                        if (role.equals("G") || role.equals("B")) {
                            Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                            intent.putExtra("cannerid", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }

                    }
                    else if (parts[0].equals("TRANSFER")) {
                        //判断权限跳转界面
                        if (user.user.role.equals("F")) {

                            Intent intent = new Intent(activity, DiaoBoDanDetailsActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }

                    }
                    else if (parts[0].equals("SENDINSTALL")) {

                        if (user.user.role.equals("F") || user.user.role.equals("D")) {
                            Intent intent = new Intent(activity, SongZhuangDanDetailsActivity.class);
                            intent.putExtra("id", parts[1]);
                            CommonUtil.startActivityWithAnimation(activity, intent);
                            activity.finish();
                        }

                    }
                }


                // Only TRANSFER_PN is handled, by role F under request code 4. Here "row" is put
                // as the int 0, while the four-part case puts parts[3] as a String; for example,
                // "TRANSFER_PN,9,C1" returns id 9, code C1, row 0 with result 6.
                if (parts.length == 3) {
                    if (parts[0].equals("TRANSFER_PN")) {
                        if (user.user.role.equals("F") && request_code == 4) {
                            Intent data = new Intent();
                            data.putExtra("id", parts[1]);
                            data.putExtra("code", parts[2]);
                            data.putExtra("row", 0);
                            activity.setResult(DIAO_ORDER, data);
                            activity.finish();
                        }

                    }

                }


                // ORDER_PN is skipped here because it is handled only under code 2. Example:
                // "SENDINSTALL_PN,9,C1,2" with role F and request code 3 returns id 9, code C1 and
                // row "2" with SEND_ORDER (5).
                if (parts.length == 4) {
                    if (!parts[0].equals("ORDER_PN")) {
                        if (parts[0].equals("TRANSFER_PN")) {
                            if (user.user.role.equals("F") && request_code == 4) {
                                Intent data = new Intent();
                                data.putExtra("id", parts[1]);
                                data.putExtra("code", parts[2]);
                                data.putExtra("row", parts[3]);
                                activity.setResult(DIAO_ORDER, data);
                                activity.finish();
                            }
                        }
                        else if (parts[0].equals("SENDINSTALL_PN")) {
                            if (user.user.role.equals("F") && request_code == 3) {
                                Log.i("data", "id" + parts[1]);
                                Intent data = new Intent();
                                data.putExtra("id", parts[1]);
                                data.putExtra("code", parts[2]);
                                data.putExtra("row", parts[3]);
                                activity.setResult(SEND_ORDER, data);
                                activity.finish();
                            }

                            Log.i("data", "request_code:" + request_code);
                        }

                    }

                }


                break;
            case R.id.return_scan_result:
                Log.d(TAG, "Got return scan result message");
                // obj must be the Intent to hand back; it is returned to the caller as a RESULT_OK
                // result.
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;

        }
    }


}
