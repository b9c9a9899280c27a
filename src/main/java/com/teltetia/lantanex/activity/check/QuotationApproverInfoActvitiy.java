/*
 * Lets the current approver record a decision on a quotation and post it to the server. onCreate
 * reads the CheckBean from the intent and initValue fills the info rows from the bean and the
 * logged-in user. Tapping confirm calls commit, which turns the checked radio button into a state
 * string. It then posts that state with the bean's ids and the typed opinion, and closes the
 * screen when the reply status is success. Cancel closes the screen without sending anything.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckBean;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class QuotationApproverInfoActvitiy extends BaseActivity implements View.OnClickListener{
    private ExTitleBar mTitleBar;
    private RadioGroup mRadioGroup;
    private EditText editOpinion;
    private CheckBean bean;
    private static final String PARAM_BEAN="bean";
    /**
     * Built in onCreate. commit shows it before posting, and both response callbacks dismiss it.
     */
    private SweetAlertDialog mDialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_approver_info);
        bean=(CheckBean)getIntent().getSerializableExtra(PARAM_BEAN);
        initValue();
         mDialog=new SweetAlertDialog(this,6);
        mDialog.setTitleText("提交中...");
    }

    private void initValue() {
        mTitleBar=(ExTitleBar)findViewById(R.id.title_bar);
        mTitleBar.setTitleName("报价单审核信息");
        mTitleBar.hideRightBtn();
        mRadioGroup=(RadioGroup)findViewById(R.id.rg_check_status);
        editOpinion=(EditText)findViewById(R.id.ed_opinion);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The current approver row shows the logged-in user's name, not a value taken from the
        // bean.
        User user= sharedPreferences.getUser();
        bindItemValue(R.id.item_quotation_approve_1,"产品料号","");
        bindItemValue(R.id.item_quotation_approve_2,"报价单号",bean.getQuotationNumber());
        bindItemValue(R.id.item_quotation_approve_3,"需求方手机号码",bean.getCustomerPhone());
        bindItemValue(R.id.item_quotation_approve_4,"上一级审批人",bean.getCurrentPeople());
        bindItemValue(R.id.item_quotation_approve_5,"当前审批人",user.user.username);
        bindItemValue(R.id.item_quotation_approve_6,"当前审批人手机号","无");
        bindItemValue(R.id.item_quotation_approve_7,"需求方",bean.getNeedToCargoSideName());

    }

    public static Intent getIntent(Context context,CheckBean bean){
        Intent intent=new Intent(context,QuotationApproverInfoActvitiy.class);
        intent.putExtra(PARAM_BEAN,bean);
        return intent;
    }

    private void bindItemValue(int layoutId,String key,String value){
        LinearLayout layout=(LinearLayout)findViewById(layoutId);
        TextView tvKey=(TextView)layout.findViewById(R.id.tv_key);
        TextView tvValue=(TextView)layout.findViewById(R.id.tv_value);
        tvKey.setText(key);
        tvValue.setText(value);
    }

    private void commit(){
        int id=mRadioGroup.getCheckedRadioButtonId();
        // Stays wait when neither the pass nor the no-pass button is checked, because the id then
        // matches no case. The request is still sent, with that pending state.
        String state="wait";
        switch (id){
            case R.id.rb_check_no_pass:
                state="unpass";
                break;
            case R.id.rb_check_pass:
                state="pass";
                break;
        }
        User user= sharedPreferences.getUser();
        AjaxParams params=new AjaxParams();
        params.put("stat",state);
        params.put("UserCode",user.user.usercode);
        params.put("UserName",user.user.username);
        params.put("qid",bean.getQuotationId());
        params.put("aid",bean.getAuditId());
        params.put("opinion",editOpinion.getText().toString());
        params.put("ctperson",bean.getCurrentPerson());
        // Shown just before the post, so the dialog covers the whole request until a callback
        // dismisses it.
        mDialog.show();
        finalHttp.post(ApiClient.baseURL + "EditAuditQuotaion", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mDialog.dismiss();
                Log.i("CCC", "content:" + content);
                try {
                    // An empty body is ignored without any message: the dialog is already
                    // dismissed and the screen stays open.
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws if status or message is missing, and the catch below
                        // only prints the trace, so the user sees no toast in that case.
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        // An empty status shows the raw response text. Otherwise the server's
                        // message is shown, and only the exact status success closes the screen.
                        if (TextUtils.isEmpty(status)) {
                            Toast.makeText(QuotationApproverInfoActvitiy.this, content, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(QuotationApproverInfoActvitiy.this, message, Toast.LENGTH_LONG).show();
                            if (status.equals("success")) {
                                finish();
                            }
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
                Log.i("SSS", "errorNo:" + errorNo + " strMsg:" + strMsg);
                Toast.makeText(QuotationApproverInfoActvitiy.this, "errorNo:" + errorNo + " strMsg:" + strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.tv_confirm:
               commit();
               break;
           case R.id.tv_cancel:
               finish();
               break;
       }
    }
}
