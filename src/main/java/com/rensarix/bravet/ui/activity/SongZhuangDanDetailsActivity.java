/*
 * Shows one send-and-install order, fetched by the id passed in the Intent, and lets the user act
 * on it according to the role in the saved user. onCreate builds the views and starts requestData,
 * whose callback fills the shared field detail that every later action reads. The RadioGroup swaps
 * the container mSongZhuangXinXi between the order summary and a role-specific second view: for
 * role "F" a scan-and-stock view whose received counts rise as QR results return through
 * onActivityResult, and for role "D" an install view for sending a verification code and
 * completing the install. Stock-in and stock-out run only after every line's received count equals
 * its required count, and each waits for a confirmation dialog. Server replies are parsed only
 * when they start with "{", and their outcome is read from the status field of RuKu.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.view.AZDSendInstallDetailView;
import com.lantanex.view.CangKuSendInfoView;
import com.lantanex.view.SongZhuangDanDetailView;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.RuKu;
import com.teldavia.lantanex.bean.SendOrderDetail;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.brareza.Zxing.activity.CaptureActivity;
import com.brareza.Zxing.activity.DataHandler;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Clicks from the scan, stock and install buttons all land in onClick, because
 * judgeRadioGroupCheck registers this activity as their listener each time it shows the second
 * tab.
 */
public class SongZhuangDanDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private ExTitleBar mTitleBar;
    private Button btnInOutStore;
    private RadioGroup mRadioGroup;
    /**
     * Order id from the Intent extra "id". It is sent as "Id" when loading and as "code" in the
     * stock and finish requests.
     */
    private String id;
    private SongZhuangDanDetailView mDanDetailView;

    /**
     * Set to true only after a successful finish reply, and nothing here sets it back. While it is
     * true, onClick rejects further finish taps before finishInstall runs.
     */
    private boolean isCommit;
    private AZDSendInstallDetailView mInstallDetailView;
    private LinearLayout mSongZhuangXinXi;
    /**
     * Read from the Intent with a default of 0. Only the value 5 changes anything: it fills the
     * content text of the load-failure dialog.
     */
    private int request_state = 0;
    private View optionView;
    private Button btnScan;
    /**
     * Null until a load succeeds. The load callback sets it back to null when the body has no
     * sendInstall, so any non-null detail here also has a non-null sendInstall.
     */
    private SendOrderDetail detail;
    private CangKuSendInfoView mCangKuSendInfoView;
    private User mUser;
    private String checkNum;
    /**
     * The stock button's label also serves as its mode: onClick compares the text with these two
     * constants to choose between stock-in and stock-out.
     */
    public static final String OUT_F = "出库";
    public static final String IN_F = "入库";
    /**
     * Request code for the scanner. onActivityResult ignores every other code.
     */
    private static final int SCANNING_REQUEST_CODE = 1;
    /**
     * mDialog is the progress dialog for the initial load. nDialog is shared by every later
     * request and gets a new title in each request's onStart.
     */
    private SweetAlertDialog mDialog = null;
    private SweetAlertDialog nDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.song_zhuang_dan_details_view);
        // Must be read before initView and judgeRadioGroupCheck, because both dereference
        // mUser.user.role.
        mUser = sharedPreferences.getUser();
        mDialog = new SweetAlertDialog(SongZhuangDanDetailsActivity.this,
                SweetAlertDialog.PROGRESS_TYPE);
        nDialog = new SweetAlertDialog(SongZhuangDanDetailsActivity.this,
                6);
        // Both extras are read before requestData, which needs id, and before any failure
        // callback, which reads request_state.
        id = getIntent().getStringExtra("id");
        request_state = getIntent().getIntExtra("request_state", 0);

        // The order matters: findViewById creates the detail views that judgeRadioGroupCheck adds
        // to the container, and initView needs mTitleBar. requestData runs asynchronously, so this
        // first judgeRadioGroupCheck call always sees a null detail.
        findViewById();
        initView();
        judgeRadioGroupCheck();
        requestData();// 请求数据
        savecookieStore();
    }
    @Override
    protected void findViewById() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mRadioGroup = (RadioGroup) findViewById(R.id.tab);
        // The listener is a field initializer, so it already exists when onCreate reaches this
        // line.
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mSongZhuangXinXi = (LinearLayout) findViewById(R.id.songzhuangxinxi);
        // Creates the summary and install views up front, so that judgeRadioGroupCheck and the
        // load callback can use them without checking for null.
        initDetailView();

    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every tab change rebuilds the container from the current detail. Switching tabs
            // after the load has finished is what shows data that arrived while the second tab was
            // open.
            judgeRadioGroupCheck();

        }
    };

    /**
     * Each view is created only if it is still null, so repeated calls keep the existing
     * instances.
     */
    private void initDetailView() {
        if (mDanDetailView == null) {

            mDanDetailView = new SongZhuangDanDetailView(this);

        }
        if (mInstallDetailView == null) {

            mInstallDetailView = new AZDSendInstallDetailView(this);

        }
    }
    @Override
    protected void initView() {
        mTitleBar.setTitleName("送装详情");
        mTitleBar.hideRightBtn();
        if (mUser.user.role.equals("F")) {
        }

    }

    /**
     * The two checks are independent ifs on the same checked id. At most one of them matches, and
     * with neither tab checked the container is left as it is.
     */
    private void judgeRadioGroupCheck() {

        if (R.id.rb_1 == mRadioGroup.getCheckedRadioButtonId()) {
            // The container is emptied before each addView, so it holds one view at a time.
            mSongZhuangXinXi.removeAllViews();
            mSongZhuangXinXi.addView(mDanDetailView);
        }
        if (R.id.rb_2 == mRadioGroup.getCheckedRadioButtonId()) {

            // Role "F" gets the stock view, role "D" gets the install view, and any other role
            // leaves the container unchanged on this tab.
            if (mUser.user.role.equals("F")) {
                if (mCangKuSendInfoView == null) {
                    // Created once and reused. initData is called on every visit, with detail
                    // still null if the load has not finished.
                    mCangKuSendInfoView = new CangKuSendInfoView(mActivity);
                }
                mCangKuSendInfoView.initData(detail);
                mSongZhuangXinXi.removeAllViews();
                mSongZhuangXinXi.addView(mCangKuSendInfoView);
                optionView = findViewById(R.id.layout_view2);
                // These buttons are looked up inside mCangKuSendInfoView, so they exist only after
                // the stock view has been shown once. The request callbacks that later change them
                // can only run after that.
                btnScan = (Button) mCangKuSendInfoView
                        .findViewById(R.id.btn_scan);
                btnScan.setOnClickListener(this);
                btnInOutStore = (Button) mCangKuSendInfoView
                        .findViewById(R.id.btn_in);
                btnInOutStore.setOnClickListener(this);
                if (mUser.user.role.equals("F")) {
                    if (detail != null) {
                        // Status 1 relabels the button to OUT_F. For other statuses the label
                        // stays whatever it already is, for example OUT_F after a successful
                        // stock-in.
                        if (detail.sendInstall.Status == 1) {
                            btnInOutStore.setText(OUT_F);
                        }
                        // Both buttons are hidden when Status is 2 or 3 and shown otherwise. For
                        // example, Status 1 shows them labelled OUT_F, and Status 3 hides them.
                        // While detail is null, their visibility is not touched.
                        if (detail.sendInstall.Status != 2
                                && detail.sendInstall.Status != 3) {
                            btnInOutStore.setVisibility(View.VISIBLE);
                            btnScan.setVisibility(View.VISIBLE);

                        } else {
                            btnInOutStore.setVisibility(View.GONE);
                            btnScan.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (mUser.user.role.equals("D")) {
                // DD没有入库相关操作
                if (mInstallDetailView == null) {
                    mInstallDetailView = new AZDSendInstallDetailView(
                            mActivity);
                    mInstallDetailView.setAdapter(detail);
                }
                // Rebinds the install view whenever detail is loaded, so revisiting the tab shows
                // fresh data.
                if (detail != null) {
                    mInstallDetailView.setAdapter(detail);
                }
                mSongZhuangXinXi.removeAllViews();
                mSongZhuangXinXi.addView(mInstallDetailView);
                // Wires the send-code and finish buttons to onClick, where they lead to
                // requestSendCode and finishInstall.
                mInstallDetailView.findViewById(R.id.fasongyanzhengma)
                        .setOnClickListener(this);
                mInstallDetailView.findViewById(R.id.wanchenganzhuang)
                        .setOnClickListener(this);

            }

        }

    }

    private void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("Id", id);

        // GET request with only the "Id" parameter. Its callback sets detail and refreshes the
        // summary view.
        finalHttp.get(ApiClient.baseURL
                        + ApiClient.getSendInstallInfo, params,
                new AjaxCallBack<Object>() {
                    public void onStart() {
                        // The progress dialog gets a confirm action that opens the order list
                        // activity, so the user can leave while the request is pending.
                        mDialog.setTitleText("正在获取数据")
                                .setContentText("返回送装单列表？").setConfirmText("确定")
                                .setConfirmClickListener(
                                        new SweetAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(
                                                    SweetAlertDialog sweetAlertDialog) {

                                                Intent intent = new Intent(
                                                        SongZhuangDanDetailsActivity.this,
                                                        SongZhuangDanActivity.class);
                                                CommonUtil.startActivityWithAnimation(
                                                        mActivity, intent);

                                            }
                                        }).show();
                    }

                    ;

                    @Override
                    public void onSuccess(Object t) {
                        // The progress dialog is dismissed first, whatever the body holds. A body
                        // that does not start with "{" is otherwise ignored, which leaves detail
                        // and the views unchanged.
                        mDialog.dismiss();
                        Log.i("dataA", t.toString());
                        String json = t.toString();

                        if (json.startsWith("{")) {

                            detail = Global.gson.fromJson(json,
                                    SendOrderDetail.class);
                            // A body that parses without sendInstall is dropped like an empty one
                            // and offers a return to the home page.
                            if (detail != null && detail.sendInstall != null) {

                                Log.i("data", "no:" + detail.sendInstall.No);
                                // The summary view is bound and put back into the container even
                                // if the second tab is checked, so after loading the container
                                // shows the summary whatever the checked tab.
                                mDanDetailView.setBean(detail);
                                mSongZhuangXinXi.removeAllViews();
                                mSongZhuangXinXi.addView(mDanDetailView);

                                // For role "D", the install view's buttons are shown only while
                                // Status is 2, the same status finishInstall requires.
                                if (mUser.user.role.equals("D")) // 根据权限再次判别
                                {
                                    if (detail.sendInstall.Status == 2)// 添加底部按钮
                                    {
                                        mInstallDetailView.visibility(true);
                                    } else {
                                        mInstallDetailView.visibility(false);
                                    }

                                } else if (mUser.user.role.equals("F")
                                        && detail.sendInstall.Status != 2
                                        && detail.sendInstall.Status == 3) {// 仓库身份
                                }

                            } else {
                                Log.i("error", "详情为空");
                                detail = null;
                                SweetAlertDialog sDialog = new SweetAlertDialog(
                                        SongZhuangDanDetailsActivity.this,
                                        SweetAlertDialog.ERROR_TYPE);
                                Log.i("here",
                                        "defalult:here in the SongZhuangDanDetails");
                                sDialog.setTitleText("送装单详情为空。")
                                        .setConfirmText("返回主界面")
                                        .setConfirmClickListener(
                                                new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            SweetAlertDialog sweetAlertDialog) {

                                                        sweetAlertDialog.dismiss();
                                                        Intent intent = new Intent(
                                                                mActivity,
                                                                HomePageActivity.class);

                                                        CommonUtil
                                                                .startActivityWithAnimation(
                                                                        mActivity,
                                                                        intent);

                                                    }
                                                }).show();

                            }

                        }
                    }

                    // Any failure, whatever its errorNo, ends in the same error dialog whose
                    // confirm button returns to the home page. The content text is empty unless
                    // request_state is 5.
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        mDialog.dismiss();
                        String msg = "";
                        if (request_state == 5) {
                            msg = "二维码数据获取错误!";
                        }
                        SweetAlertDialog sDialog = new SweetAlertDialog(
                                SongZhuangDanDetailsActivity.this,
                                SweetAlertDialog.ERROR_TYPE);
                        Log.i("here",
                                "defalult:here in the SongZhuangDanDetailsActivity");
                        sDialog.setTitleText("产品规格为空。").setContentText(msg)
                                .setConfirmText("返回主界面")
                                .setConfirmClickListener(
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(
                                                    SweetAlertDialog sweetAlertDialog) {

                                                sweetAlertDialog.dismiss();
                                                Intent intent = new Intent(
                                                        mActivity,
                                                        HomePageActivity.class);
                                                CommonUtil.startActivityWithAnimation(
                                                        mActivity, intent);

                                            }
                                        }).show();

                    }
                });

    }

    /**
     * Stock-in request. It is reached only from the confirm dialog in showdialog, after
     * isSameNumber has returned true, so detail is loaded when getPNNumberString reads it.
     */
    private void requestRuKu() {
        User user = sharedPreferences.getUser();
        String pn = getPNNumberString();
        AjaxParams params = new AjaxParams();
        params.put("user", user.user.usercode);
        // pn carries every order line as "pn^ReceiveNum|"; see getPNNumberString.
        params.put("pn", pn);
        params.put("code", id);
        params.put("type", "sendinstall");
        finalHttp.post(ApiClient.baseURL
                + ApiClient.editenterwarehouseinfo, params,
                new AjaxCallBack<Object>() {
                    public void onStart() {
                        nDialog.setTitleText("正在请求入库").show();

                    }

                    @Override
                    public void onSuccess(Object t) {

                        Log.i("data", t.toString());
                        String json = t.toString();
                        if (json.startsWith("{")) {
                            RuKu ruku = Global.gson.fromJson(json, RuKu.class);
                            // Status "0" shows the server's message, "1" counts as success, and
                            // any other status or a body not starting with "{" only closes the
                            // dialog.
                            if (ruku.status.equals("0")) {
                                showToast(ruku.message);
                            } else if (ruku.status.equals("1")) {

                                showToast("成功入库");
                                // After a successful stock-in the counts go back to 0 and the
                                // button switches to OUT_F. The next press must therefore scan
                                // everything again before stock-out can pass isSameNumber.
                                setNumZero();
                                btnInOutStore.setText(OUT_F);
                            }
                        }
                        nDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        Log.i("data", "errorNo:" + errorNo + " strMsg:"
                                + strMsg);
                        nDialog.dismiss();

                    }

                });
    }

    /**
     * 请求出仓
     */
    private void requestOut() {
        User user = sharedPreferences.getUser();
        String pn = getPNNumberString();
        AjaxParams params = new AjaxParams();
        params.put("user", user.user.usercode);
        params.put("pn", pn);
        params.put("code", id);
        params.put("type", "sendinstall");
        finalHttp.post(ApiClient.EditOutWarehouseInfo, params,
                new AjaxCallBack<Object>() {
                    public void onStart() {
                        nDialog.setTitleText("正在请求入库").show();

                    }

                    @Override
                    public void onSuccess(Object t) {

                        Log.i("data", t.toString());
                        String json = t.toString();
                        if (json.startsWith("{")) {
                            RuKu ruku = Global.gson.fromJson(json, RuKu.class);
                            if (ruku.status.equals("0")) {
                                showToast(ruku.message);
                            } else if (ruku.status.equals("1")) {

                                // On success the server's message is shown and both stock buttons
                                // are hidden. The received counts are not reset here.
                                showToast(ruku.message);
                                btnInOutStore.setVisibility(View.GONE);
                                btnScan.setVisibility(View.GONE);
                            }
                        }
                        nDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        Log.i("data", "errorNo:" + errorNo + " strMsg:"
                                + strMsg);
                        nDialog.dismiss();

                    }

                });

    }

    /**
     * 向客户发送验证码
     */
    private void requestSendCode() {

        if (detail == null) {
            return;
        }
        User user = sharedPreferences.getUser();
        AjaxParams params = new AjaxParams();
        params.put("user", user.user.usercode);
        // Nothing is sent until detail has loaded. The code goes to the customer's LinkTel and is
        // tied to the order number No.
        params.put("tel", detail.sendInstall.LinkTel);
        params.put("id", detail.sendInstall.No);
        // The reply is read like the other posts. Status "1" shows a fixed toast that the code was
        // sent, and "0" shows the server's message.
        finalHttp.post(ApiClient.baseURL
                + ApiClient.sendCode, params, new AjaxCallBack<Object>() {
            public void onStart() {
                nDialog.setTitleText("正在发送验证码").show();

            }

            ;

            @Override
            public void onSuccess(Object t) {
                Log.i("data", t.toString());
                String json = t.toString();
                if (json.startsWith("{")) {
                    RuKu ruku = Global.gson.fromJson(json, RuKu.class);
                    if (ruku.status.equals("0")) {
                        showToast(ruku.message);
                    } else if (ruku.status.equals("1")) {
                        showToast("验证码已成功发送到客户手机上,请联系客户获取验证码，有效时间为10分钟");
                    }
                }
                nDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
                nDialog.dismiss();

            }
        });
    }

    /*
     * 完成安装请求
     */
    private void finishInstall() {

        // Completion is allowed only once detail has loaded and while Status is 2, the same status
        // for which the install buttons are shown after loading.
        if (detail == null || detail.sendInstall.Status != 2) {
            Toast.makeText(SongZhuangDanDetailsActivity.this, "此产品不能完成安装", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            // Rating stars are doubled before sending. For example, 3.5 stars gives 7.0, which the
            // line that puts "appraise" sends as "7.0". Zero stars gives 0 and stops at the next
            // check.
            float s = mInstallDetailView.indicator_ratingbar.getRating() * 2;
            if (s <= 0) {
                Toast.makeText(SongZhuangDanDetailsActivity.this,
                        "您尚未选择评分，请选择评分", Toast.LENGTH_SHORT).show();
            } else {
                // Only a minimum of 6 characters is checked, so longer input passes. The 0 passed
                // as duration equals Toast.LENGTH_SHORT.
                if (mInstallDetailView.yanzhengma_content.getText().toString()
                        .length() < 6) {
                    Toast.makeText(SongZhuangDanDetailsActivity.this,
                            "验证码不能少于6位", 0).show();

                } else {
                    User user = sharedPreferences.getUser();
                    AjaxParams params = new AjaxParams();
                    // The order is identified by the Intent id, not by detail.sendInstall.No,
                    // which requestSendCode used for the code.
                    params.put("code", id);
                    params.put("user", user.user.usercode);
                    params.put("vafity",
                            mInstallDetailView.yanzhengma_content.getText()
                                    .toString());
                    params.put("appraise", "" + s);
                    Log.i("code", id);
                    finalHttp.post(ApiClient.baseURL
                                    + ApiClient.finishInstall, params,
                            new AjaxCallBack<Object>() {
                                public void onStart() {
                                    nDialog.setTitleText("正在完成安装").show();

                                }

                                @Override
                                public void onSuccess(Object t) {
                                    Log.i("data", t.toString());
                                    String json = t.toString();
                                    if (json.startsWith("{")) {
                                        RuKu ruku = Global.gson.fromJson(json,
                                                RuKu.class);
                                        if (ruku.status.equals("0")) {
                                            showToast(ruku.message);
                                        } else if (ruku.status.equals("1")) {
                                            showToast("成功完成安装");
                                            // A success reply hides the install buttons and sets
                                            // isCommit, which blocks further finish taps.
                                            mInstallDetailView.visibility(false);
                                            isCommit = true;
                                        }
                                    }
                                    nDialog.dismiss();
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    Log.i("data", "errorNo:" + errorNo
                                            + " strMsg:" + strMsg);
                                    nDialog.dismiss();

                                }
                            });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fasongyanzhengma:
                requestSendCode();
                break;
            case R.id.wanchenganzhuang:

                // Checked before finishInstall so a second tap after a successful finish only
                // shows a toast.
                if (isCommit) {

                    Toast.makeText(SongZhuangDanDetailsActivity.this, "已提交,请勿重复操作",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                finishInstall();
                break;

            case R.id.btn_scan: {
                Log.i("data", "送装详情点击扫描产品");
                // A missing detail is only logged here and the scanner still opens.
                // onActivityResult returns early for that case.
                if (detail == null || detail.sendInstall == null) {
                    Log.i("error", "详情为空");
                }
                Intent intent = new Intent(SongZhuangDanDetailsActivity.this,
                        CaptureActivity.class);

                // Extra keys are used exactly as spelled, including "REQUST_STATE". The same pair
                // of values is sent again when the error dialog reopens the scanner.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REQUEST_CODE", 3);
                intent.putExtra("REQUST_STATE", 5); // 二维码扫描
                CommonUtil.startActivityForResultWithAnimation(mActivity, intent,
                        SCANNING_REQUEST_CODE);
            }
            break;
            case R.id.btn_in:
                // The label decides the action. For example, two lines needing 3 and 1 with 3 and
                // 0 received fail isSameNumber and show a toast naming the current label.
                Button btn = (Button) v;
                // 全部相等
                if (isSameNumber()) {

                    if (btn.getText().toString().equals(IN_F)) {
                        showdialog();

                    } else if (btn.getText().toString().equals(OUT_F)) {
                        showOutdialog();
                    }
                } else {
                    showToast("产品数量不匹配，无法" + btn.getText().toString());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Joins every order line as "pn^ReceiveNum|", keeping the trailing bar. Lines "A1" with 2
     * received and "B7" with 0 give "A1^2|B7^0|", and an empty list gives "". detail must not be
     * null.
     */
    private String getPNNumberString() {
        String str = "";
        for (int i = 0; i < detail.details.size(); i++) {
            SendOrderDetail.Details d = detail.details.get(i);
            str += String.format("%s^%s|", d.pn, d.ReceiveNum);
        }
        return str;
    }

    /**
     * Zeroes every line's ReceiveNum and refreshes the stock view once per line. With an empty
     * details list the view is not refreshed.
     */
    private void setNumZero() {

        for (int i = 0; i < detail.details.size(); i++) {
            detail.details.get(i).ReceiveNum = 0;
            mCangKuSendInfoView.setData(detail);
        }
    }

    /**
     * True only when every line's ReceiveNum equals its Num. It stops at the first mismatch, and
     * an empty details list counts as matching. False while detail has not loaded.
     */
    public boolean isSameNumber() {
        if (detail == null) {
            return false;
        }
        boolean isSame = true;
        for (int i = 0; i < detail.details.size(); i++) {
            SendOrderDetail.Details d = detail.details.get(i);
            if (d.ReceiveNum != d.Num) {
                // 一个没相等就跳出
                isSame = false;
                break;
            }
        }

        return isSame;
    }

    /**
     * 处理扫描二维码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("data", "data is " + data);
        int row;
        // Only logs. The null check that matters comes after the result code is checked.
        if (detail == null || detail.sendInstall == null) {
            Log.i("error1", "详情为空");
        }
        switch (requestCode) {
            case SCANNING_REQUEST_CODE:
                // Only the scanner's SEND_ORDER result is handled; any other result leaves the
                // counts unchanged.
                if (resultCode == DataHandler.SEND_ORDER) {
                    // This local id hides the field id. It holds the order number read from the QR
                    // code, which is compared with sendInstall.No.
                    String id = data.getStringExtra("id");
                    String code = data.getStringExtra("code");
                    Log.i("data", "id :" + id + " code :" + code);
                    // A missing or non-numeric "row" extra makes Integer.parseInt throw a
                    // NumberFormatException.
                    row = Integer.parseInt(data.getStringExtra("row"));
                    if (detail == null || detail.sendInstall == null) {
                        Log.i("error2", "详情为空");
                        return;
                    }
                    // 判别收货解析出来的二维码的正确性
                    Log.i("data", "code:" + code + " row:" + row + " id:" + id
                            + "detail.sendInstall.No:" + detail.sendInstall.No);
                    // showfault records how far matching got: 0 means the order number differs, 1
                    // means the order matched but no line has this pn, 2 means a pn matched but no
                    // line with it has this row, 3 means the matching line is already full, and 4
                    // means one item was counted.
                    int showfault = 0;
                    if (id.equals(detail.sendInstall.No)) {
                        showfault = 1;
                        Log.i("单据号", "" + detail.sendInstall.No);
                        for (int i = 0; i < detail.details.size(); i++) {
                            SendOrderDetail.Details d = detail.details.get(i);
                            // The loop keeps going after a pn match with a different row, so when
                            // a pn appears on several rows, the first line matching both pn and
                            // row takes the scan.
                            if (d.pn.toString().equals(code)) {

                                showfault = 2;
                                if (d.Row == row) {
                                    // 收货个数已满
                                    if (d.Num == d.ReceiveNum) {
                                        showfault = 3;
                                        break;
                                    }
                                    showfault = 4;
                                    detail.details.get(i).ReceiveNum++;
                                    // Each counted scan also passes the pn to
                                    // sharedPreferences.putEqNumAdd, then refreshes the stock view
                                    // from detail.
                                    sharedPreferences
                                            .putEqNumAdd(d.pn);
                                    mCangKuSendInfoView.setData(detail);

                                    break;
                                }
                            }
                        }
                    }
                    // Every outcome except a counted scan opens this dialog. Its confirm button
                    // reopens the scanner with the same request code, so the next result comes
                    // back here, and its cancel button only closes the dialog.
                    if (showfault != 4) {
                        // 说明有错
                        String msg = "";
                        switch (showfault) {
                            case 0:
                                msg = "对不起，二维码与该单据不符";
                                break;
                            case 1:
                                msg = "请扫描该单据的产品二维码";
                                break;
                            case 2:
                                msg = "对不起，二维码与该单据产品不符";
                                break;

                            case 3:
                                msg = "对不起，扫描的产品已经接收";
                                break;
                            default:
                                break;
                        }
                        SweetAlertDialog sDialog = new SweetAlertDialog(
                                SongZhuangDanDetailsActivity.this,
                                SweetAlertDialog.ERROR_TYPE);
                        sDialog.setTitleText("二维码扫描")
                                .setContentText(msg).showCancelButton(true)
                                .setCancelText("扫描结束").setConfirmText("返回扫描界面")
                                .setConfirmClickListener(
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(
                                                    SweetAlertDialog sweetAlertDialog) {

                                                sweetAlertDialog.dismiss();

                                                Intent intent = new Intent(
                                                        SongZhuangDanDetailsActivity.this,
                                                        CaptureActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtra("REQUEST_CODE",
                                                        3);
                                                intent.putExtra("REQUST_STATE", 5);
                                                CommonUtil
                                                        .startActivityForResultWithAnimation(
                                                                mActivity,
                                                                intent,
                                                                SCANNING_REQUEST_CODE);

                                            }
                                        }).show();
                        // The cancel listener is attached after show(). It only takes effect when
                        // the user taps cancel, so the order does not matter.
                        sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(
                                    SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                            }
                        });

                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Confirmation for stock-in. Only the confirm button sends requestRuKu, and the dialog is
     * dismissed first.
     */
    private void showdialog() {
        SweetAlertDialog sDialog = new SweetAlertDialog(
                SongZhuangDanDetailsActivity.this,
                SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("提示").setContentText("确认入库吗?").showCancelButton(true)
                .setCancelText("否").setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        requestRuKu();

                    }
                }).show();
    }

    /**
     * Confirmation for stock-out. It is built like showdialog but sends requestOut on confirm.
     */
    private void showOutdialog() {
        SweetAlertDialog sDialog = new SweetAlertDialog(
                SongZhuangDanDetailsActivity.this,
                SweetAlertDialog.WARNING_TYPE);
        sDialog.setTitleText("提示").setContentText("确认出库吗?").showCancelButton(true)
                .setCancelText("否").setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        requestOut();
                    }
                }).show();
    }
}
