/*
 * Approval form for a waiting dealer item: it shows the item's details, lets the approver pick a
 * result and posts it to the server. onCreate reads the bean and title, prepares a submitting
 * dialog and calls initValue to fill six key/value rows. The confirm button calls commit, which
 * maps the selected radio button to a state string and posts it with the logged-in user's code and
 * name. A true status in the reply closes the screen, and the list screen reloads on resume.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckOtherBean;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class DealerAttrApproveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by getIntent and read back in onCreate.
     */
    private static final String PARAM_BEAN = "bean";
    private static final String PARAM_TITLE = "title";
    private CheckOtherBean bean;

    private String title;
    private LantanexSharedPreferences lantanexSharedPreferences = null;
    private ExTitleBar mTitleBar;
    private RadioGroup mRadioGroup;
    /**
     * Submitting dialog, shown when commit starts the post and dismissed on both success and
     * failure.
     */
    private SweetAlertDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_wait_approve);
        bean = (CheckOtherBean) getIntent().getSerializableExtra(PARAM_BEAN);
        title = getIntent().getStringExtra(PARAM_TITLE);
        lantanexSharedPreferences = LantanexSharedPreferences.getInstance(this);
        mDialog = new SweetAlertDialog(this, 6);
        mDialog.setTitleText("提交中...");
        initValue();
    }

    private void initValue() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleName(title);
        mTitleBar.hideRightBtn();

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_check_status);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        lantanexSharedPreferences.getUser();

        // Each item id must point to a layout with tv_key and tv_value children, as bindItemValue
        // requires.
        bindItemValue(R.id.item_quotation_approve_1, "经销商名称账号", bean.getUserCode());
        bindItemValue(R.id.item_quotation_approve_2, "提交时间", bean.getCreateDate());
        bindItemValue(R.id.item_quotation_approve_3, "提交人", bean.getCreatePerson());
        bindItemValue(R.id.item_quotation_approve_4, "审批人", bean.getApprover());
        bindItemValue(R.id.item_quotation_approve_5, "处理时间", bean.getApproverDate());
        bindItemValue(R.id.item_quotation_approve_6, "申请描述", bean.getReason());
    }

    /**
     * Every value, dates included, goes through Html.fromHtml, so HTML tags in any field render as
     * styled text.
     */
    private void bindItemValue(int layoutId, String key, String value) {
        LinearLayout layout = (LinearLayout) findViewById(layoutId);
        TextView tvKey = (TextView) layout.findViewById(R.id.tv_key);
        TextView tvValue = (TextView) layout.findViewById(R.id.tv_value);
        tvKey.setText(key);
        tvValue.setText(Html.fromHtml(value));
    }

    public static Intent getIntent(Context context, CheckOtherBean bean, String title) {
        Intent intnet = new Intent(context, DealerAttrApproveActivity.class);
        intnet.putExtra(PARAM_BEAN, bean);
        intnet.putExtra(PARAM_TITLE, title);
        return intnet;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel views carry this listener; cancel closes the screen without
        // posting.
        switch (v.getId()) {
            case R.id.tv_confirm:
                commit();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void commit() {
        String state = "";
        // If no radio button is checked, state stays the empty string and is posted as such.
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_wait_approve:
                // 待审批
                state = "wait";
                break;
            case R.id.rb_check_pass:
                state = "pass";
                break;
            case R.id.rb_check_no_pass:
                state = "unpass";
                break;
        }
        // The user comes from the inherited sharedPreferences helper, and its nested user fields
        // supply the approver's code and name.
        User user = sharedPreferences.getUser();
        mDialog.show();
        AjaxParams params = new AjaxParams();
        // Two keys differ only in case: userCode carries the logged-in approver's code, and
        // UserCode carries the dealer's code from the bean. The bean's reason is sent back
        // unchanged.
        params.put("id", bean.getId());
        params.put("userCode", user.user.usercode);
        params.put("UserName", user.user.username);
        params.put("state", state);
        params.put("reason", bean.getReason());
        params.put("UserCode", bean.getUserCode());
        finalHttp.post(ApiClient.baseURL + "EditApprovalUser", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.i("AAAAA", "content:" + s);
                mDialog.dismiss();
                try {
                    // Expected reply: {"status":true|false,"msg":"..."}. The message is shown in
                    // both cases, but only a true status finishes the activity. An empty body only
                    // dismisses the dialog, and parse errors are caught and printed.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("msg");
                        if (status) {
                            Toast.makeText(DealerAttrApproveActivity.this, msg, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(DealerAttrApproveActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mDialog.dismiss();
                Log.i("AAAAA", "errorNo:" + errorNo + " strMsg:" + strMsg);
                // On network failure the error number and message are shown to the user as they
                // are, and the screen stays open for another try.
                Toast.makeText(DealerAttrApproveActivity.this, "errorNo:" + errorNo + " strMsg:" + strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
