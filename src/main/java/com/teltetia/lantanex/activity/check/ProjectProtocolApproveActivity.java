/*
 * Read-only detail screen for a project protocol ("bond") item that is not waiting. onCreate sets
 * the layout, and initView finds the views and sets a fixed title. The bean is then read from the
 * Intent, and bindValue fills four key/value rows, the reason as HTML and the state texts.
 * getCheckString and getCheckDesc map the state to label and description text.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckOtherBean;

public class ProjectProtocolApproveActivity extends BaseActivity {

    private static final String PARAM_CHECK_OTHER_BEAN = "CheckOtherBean";
    private CheckOtherBean bean;

    private ExTitleBar mTitleBar;
    private TextView mTvStatus;
    private TextView tvApproveOpinionp;
    private TextView mCheckStatus;
    private TextView mCheckDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_protocol_approve);
        initView();
        bean = (CheckOtherBean) getIntent().getSerializableExtra(PARAM_CHECK_OTHER_BEAN);
        bindValue();
    }

    private void initView() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleName("工程协议审批");
        mTitleBar.hideRightBtn();

        mTvStatus = (TextView) findViewById(R.id.tv_status);
        tvApproveOpinionp = (TextView) findViewById(R.id.tv_approve_opinion);
        mCheckStatus = (TextView) findViewById(R.id.tv_dealer_info_check_pending);
        mCheckDesc = (TextView) findViewById(R.id.tv_dealer_info_check_result);
    }

    private void bindValue() {
        // The contract-number row is filled from the bean's next-approver value, and the
        // dealer-name row from its create-person value.
        setItemValue(R.id.layout_item_1, "书面合同号", bean.getNextApprover());
        setItemValue(R.id.layout_item_2, "项目编号", bean.getProjectNo());
        setItemValue(R.id.layout_item_3, "经销商名称", bean.getCreatePerson());
        setItemValue(R.id.layout_item_4, "提交时间", bean.getCreateDate());
        tvApproveOpinionp.setText(Html.fromHtml(bean.getReason()));
        // The same status label is written to two views.
        mTvStatus.setText(getCheckString());
        mCheckStatus.setText(getCheckString());
        mCheckDesc.setText(getCheckDesc());
    }


    /**
     * Maps "pass", "unpass" and "wait" to their labels and any other state to an empty string.
     * Matching is exact, so "unPass" also yields an empty string.
     */
    private String getCheckString(){
        return bean.getState().equals("pass") ? "审核通过" : (bean.getState().equals("unpass") ? "审核未通过" : (bean.getState().equals("wait") ? "待审核" : ""));
    }

    private String getCheckDesc(){
        return bean.getState().equals("pass") ? "恭喜！审核通过" : (bean.getState().equals("unpass") ? "审核未通过" : (bean.getState().equals("wait") ? "订单申请待审核中，请耐心等待审批结果" : ""));
    }

    /**
     * Unlike the approve screen's helper, this sets the value as it is, without HTML rendering.
     */
    private void setItemValue(int layoutId, String title, CharSequence value) {
        LinearLayout layout = (LinearLayout) findViewById(layoutId);
        TextView tvkey = (TextView) layout.findViewById(R.id.tv_key);
        TextView tvName = (TextView) layout.findViewById(R.id.tv_value);
        tvkey.setText(title);
        tvName.setText(value);
    }

    public static Intent getIntent(Context context, CheckOtherBean bean) {
        Intent intent = new Intent(context, ProjectProtocolApproveActivity.class);
        intent.putExtra(PARAM_CHECK_OTHER_BEAN, bean);
        return intent;
    }
}
