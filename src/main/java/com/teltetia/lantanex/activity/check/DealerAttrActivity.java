/*
 * Read-only detail screen for a dealer approval item that is no longer waiting, opened from the
 * list for "attr" and "pay" items. onCreate reads the bean and title from the Intent. initViews
 * then finds the views and draws four grey progress steps, and bindValue fills the texts and
 * recolours the steps from the bean's state. initViews must run first because bindValue writes
 * into the views it finds.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckOtherBean;

public class DealerAttrActivity extends BaseActivity {

    /**
     * Extra keys shared by getIntent and onCreate; both must use the same strings.
     */
    private static String PARAM_TITLE = "title";
    private static String PARAM_CHECK_ORDER_BEAN = "check_order_bean";
    private String mTitle;
    private CheckOtherBean bean;
    private ExTitleBar mTopbar;

    private TextView mTvSatatus;
    private TextView mTvDesc;
    private TextView mRequetDesc;
    private TextView mDealerAccount;
    private TextView mUpdateTime;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_info_check);
        bean = (CheckOtherBean) getIntent().getSerializableExtra(PARAM_CHECK_ORDER_BEAN);
        mTitle = getIntent().getStringExtra(PARAM_TITLE);

        initViews();
        bindValue();
    }

    private void initViews() {
        mTopbar = (ExTitleBar) findViewById(R.id.title_bar);
        mTopbar.mTitleName.setText(mTitle);
        mTopbar.hideRightBtn();

        mTvSatatus = (TextView) findViewById(R.id.tv_dealer_info_check_pending);
        mTvDesc = (TextView) findViewById(R.id.tv_dealer_info_check_result);
        mRequetDesc = (TextView) findViewById(R.id.tv_requesst_desc);
        mDealerAccount = (TextView) findViewById(R.id.tv_dealer_info_job);
        mUpdateTime = (TextView) findViewById(R.id.tv_commit_time);
        layout1 = (LinearLayout) findViewById(R.id.layout_check_status_1);
        layout2 = (LinearLayout) findViewById(R.id.layout_check_status_2);
        layout3 = (LinearLayout) findViewById(R.id.layout_check_status_3);
        layout4 = (LinearLayout) findViewById(R.id.layout_check_status_4);

        // Every step starts unchecked with an empty name, so a state that bindValue does not match
        // still shows a consistent grey timeline.
        bindStatus(layout1, "提交申请", "", false);
        bindStatus(layout2, "审批人", "", false);
        bindStatus(layout3, "下一个审批人", "", false);
        bindStatus(layout4, "审核通过", "", false);
    }

    private void bindValue() {
        // 状态
        switch (bean.getState()) {
            // "unPass" and "unpass" share a branch, so either spelling shows the rejected text.
            // Any other state shows the raw state as the description and leaves the status label
            // with its layout text.
            case "wait":
                // 待审核
                mTvSatatus.setText("待审核");
                mTvDesc.setText("订单申请待审核中，请耐心等待审批结果");
                break;
            case "pass":
                mTvSatatus.setText("通过");
                mTvDesc.setText("恭喜!审核通过");
                break;
            case "unPass":
            case "unpass":
                mTvSatatus.setText("审核未通过");
                mTvDesc.setText("unpass");
                break;
            default:
                mTvDesc.setText(bean.getState());
                break;
        }

        mRequetDesc.setText(Html.fromHtml(bean.getReason()));
        mUpdateTime.setText(bean.getCreateDate());
        mDealerAccount.setText(bean.getUserCode());

        // The submit and approver steps are always marked done. For example, state "pass" also
        // marks the next-approver and approved steps. "wait" shows the next approver's name in
        // grey, and any other state keeps those two steps as initViews left them.
        bindStatus(layout1, "提交申请", bean.getCreatePerson(), true);
        bindStatus(layout2, "审批人", bean.getApprover(), true);

        if ("wait".equals(bean.getState())) {
            bindStatus(layout3, "下一个审批人", bean.getNextApprover(), false);
            bindStatus(layout4, "审核通过", "", false);
        } else if ("pass".equals(bean.getState())) {
            bindStatus(layout3, "下一个审批人", bean.getNextApprover(), true);
            bindStatus(layout4, "审核通过", "", true);
        }
    }

    /**
     * Sets one step's label and name and colours them together with the icon: green with a check
     * icon when check is true, grey with an empty-check icon otherwise. Each step layout must
     * contain the three child ids looked up here.
     */
    private void bindStatus(LinearLayout layout, String status, String name, boolean check) {
        ImageView ivStatus = (ImageView) layout.findViewById(R.id.iv_dealer_info_check_status);
        TextView tvStatus = (TextView) layout.findViewById(R.id.iv_dealer_info_check_schedule);
        TextView tvName = (TextView) layout.findViewById(R.id.iv_dealer_info_commit_name);
        tvStatus.setText(status);
        tvName.setText(name);
        if (check) {
            // 已经通过
            tvStatus.setTextColor(getResources().getColor(R.color.color_3cbf4e));
            tvName.setTextColor(getResources().getColor(R.color.color_3cbf4e));
            ivStatus.setImageResource(R.drawable.icon_check);
        } else {
            ivStatus.setImageResource(R.drawable.icon_un_check);
            tvStatus.setTextColor(getResources().getColor(R.color.color_666666));
            tvName.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Builds the Intent read by onCreate; the bean goes in as a Serializable extra.
     */
    public static Intent getIntent(Context context, String title, CheckOtherBean bean) {
        Intent intent = new Intent(context, DealerAttrActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_CHECK_ORDER_BEAN, bean);
        return intent;
    }
}
