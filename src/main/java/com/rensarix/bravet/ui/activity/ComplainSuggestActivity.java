/*
 * Collects a complaint title and body and posts them with the user code and an optional part
 * number. The submit button first asks whether to scan a product QR code. Yes checks both fields
 * and starts CaptureActivity for a result; a result with RESULT_CODE stores the scanned "id" as
 * mPartnumber and asks whether to submit. No asks whether to submit with an empty part number.
 * commitData posts the form and, on status "1", offers to close the screen. A key listener moves
 * focus from title to body on Enter, and a text watcher shows how many of 200 characters are left.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.brareza.Zxing.activity.CaptureActivity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSuggestActivity extends BaseActivity implements View.OnKeyListener{
    /**
     * Compared with the result code from the scanner; requestCode itself is not checked in
     * onActivityResult.
     */
    private static final int RESULT_CODE = 1;
    /**
     * Sent to CaptureActivity both as the "REQUEST_CODE" extra and as the request code.
     */
    private static final int REQUEST_CODE = 2;
    private ExTitleBar mTitleBar;
    private EditText mEditContentView;
    private EditText mEditTitleView;
    private Button mTiJiao;
    /**
     * Loaded in onCreate; commitData reads mUser.user.usercode from it.
     */
    private User mUser = null;
    private SweetAlertDialog mDialog = null;
    /**
     * Empty on the no-scan path, or the "id" extra returned by the scanner.
     */
    private String mPartnumber;
    private TextView mCounTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_suggest_view);
        findViewById();
        initView();
        mUser = LantanexSharedPreferences.getInstance(this).getUser();
        mDialog = new SweetAlertDialog(this, 6);
    }

    @Override
    protected void findViewById() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mTiJiao = (Button) findViewById(R.id.tijiao);
        mEditContentView = (EditText) findViewById(R.id.edit_content);
        mEditTitleView = (EditText) findViewById(R.id.title_content);
        mCounTextView = (TextView) findViewById(R.id.text_length_count);
        // Both fields share onKey, but only the title field acts on it.
        mEditContentView.setOnKeyListener(this);
        mEditTitleView.setOnKeyListener(this);
        mEditTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the editor action only when it comes from the Enter key; an action key
                // of the soft keyboard comes without an event.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected void initView() {
        mTitleBar.setTitleName("投诉与建议");
        mTitleBar.hideRightBtn();
        mEditContentView.addTextChangedListener(new SearchListener());
        mTiJiao.setOnClickListener(mTiJiaoBtnListener);
    }

    /**
     * Entry point of both submit paths: scan then submit, or submit without a part number.
     */
    private View.OnClickListener mTiJiaoBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ComplainSuggestActivity.this,
                    SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("提示").setContentText("是否扫描订单产品二维码?")
                    .setConfirmText("是").setCancelText("否").showCancelButton(true).show();
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // More than five characters each, so "abcde" (5) is rejected and "abcdef" (6)
                    // passes, matching the toast's "at least 6".
                    if(mEditTitleView.getText().toString().length()>5&&mEditContentView.getText().toString().length()>5){
                        Intent intent = new Intent(ComplainSuggestActivity.this,
                                CaptureActivity.class);
                        intent.putExtra("REQUEST_CODE", REQUEST_CODE);
                        ComplainSuggestActivity.this.startActivityForResult(intent, REQUEST_CODE);

                    }else{
                        CommonUtil.updateToast(ComplainSuggestActivity.this,"标题与内容字符不少于6个");
                    }
                    // Closes the question whether or not the scanner was started.
                    sweetAlertDialog.dismiss();
                }
            });
            // The no-scan path: a second dialog asks for confirmation before posting.
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    new SweetAlertDialog(ComplainSuggestActivity.this,
                            SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
                            .setContentText("是否提交?").setCancelText("否").setConfirmText("是")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Clears any part number from an earlier scan, so this path
                                    // always posts an empty one.
                                    mPartnumber = "";
                                    // Checked only here, on confirm, so a user may edit the fields
                                    // while the dialog is open.
                                    if(mEditTitleView.getText().toString().length()>5&&mEditContentView.getText().toString().length()>5){
                                        sweetAlertDialog.dismiss();
                                        commitData();
                                    } else {
                                        sweetAlertDialog.dismiss();
                                        CommonUtil.updateToast(ComplainSuggestActivity.this,"标题与内容字符不少于6个");
                                    }
                                }
                            }).show();
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Submitting after a scan relies on the length check done before the scanner was launched;
        // the fields are not checked again here.
        if(RESULT_CODE == resultCode){
            // The scanner must put the code in the "id" extra; that value is what gets posted as
            // partnumber.
            mPartnumber = data.getStringExtra("id");
            Log.i("data",mPartnumber);
            new SweetAlertDialog(ComplainSuggestActivity.this,
                    SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
                    .setContentText("是否提交?").setCancelText("否").setConfirmText("是")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            commitData();
                        }
                    }).show();
        }
    }
    /**
     * Reads both fields when it is called, not when the dialogs were opened.
     */
    private void commitData() {
        AjaxParams params = new AjaxParams();
        params.put("title",mEditTitleView.getText().toString());
        params.put("content",mEditContentView.getText().toString());
        params.put("partnumber",mPartnumber);
        // Needs mUser from onCreate to carry a nested user with a usercode.
        params.put("usercode", mUser.user.usercode);
        finalHttp.post(ApiClient.baseURL+ApiClient.editComplaint, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                mDialog.setTitleText("正在提交数据").show();
            }

            @Override
            public void onSuccess(Object t) {
                String json = t.toString();
                Log.i("data","t:"+t.toString());
                JSONObject jsonObject = null;
                boolean success = false;
                try {
                    jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    // Only status "1" shows the success toast and the completion dialog below. Any
                    // other status, or a parse error, shows a failure toast and keeps the form.
                    if(status.equals("1")){
                        success = true;
                        CommonUtil.updateToast(ComplainSuggestActivity.this,"提交成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every reply that arrives, whether the status was "1" or not.
                savecookieStore();
                mDialog.dismiss();
                if (!success) {
                    CommonUtil.updateToast(ComplainSuggestActivity.this,"提交失败");
                    return;
                }
                // Shown only on success; confirming finishes this activity and returns to the
                // screen below it.
                new SweetAlertDialog(ComplainSuggestActivity.this,SweetAlertDialog.SUCCESS_TYPE).setTitleText("提交完成")
                        .setContentText("返回主界面?").setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                ComplainSuggestActivity.this.finish();
                            }
                        }).show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure only closes the progress dialog and logs; no toast is shown
                // and the form keeps its text.
                mDialog.dismiss();
                Log.i("data","error: "+errorNo+" strMsg: "+strMsg);
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to Enter in the title field; Enter in the body passes through.
        if(R.id.title_content==v.getId()&&keyCode==KeyEvent.KEYCODE_ENTER){
            boolean isSize = false;
            // Same rule as on submit: more than five characters.
            if(mEditTitleView.getText().toString().length()>5){
                isSize = true;
            }
            if(isSize){
                mEditContentView.requestFocus();
            }else{
                CommonUtil.updateToast(ComplainSuggestActivity.this,"标题要大于6位");
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it as
        // well.
        return false;
    }

    /**
     * Only onTextChanged does work; it keeps the counter in step with the body field.
     */
    private class SearchListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence editTextString, int start, int before, int count) {
            // Shows 200 minus the current length, for example 37 characters shows 163.
            mCounTextView.setText(String.valueOf(200-editTextString.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
