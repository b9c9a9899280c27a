/*
 * Shows a read-only summary of one quotation approval. onCreate reads the CheckBean from the
 * intent, initView looks up the views, and bindValue fills them from the bean. Each labelled row
 * is a layout holding tv_key and tv_value children, which setItemValue fills. The bean must be
 * read before bindValue runs, because bindValue reads from it with no check.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckBean;

public class QuotationApproveActivity extends BaseActivity {

    /**
     * Extra key shared by getIntent and onCreate; if the two differ, getSerializableExtra returns
     * null.
     */
    private static final String PARAM_CHECK_BEAN="CheckBean";
    private ExTitleBar mTitleBar;
    private TextView mTvLevel,mTvDec,tvApproveOpinionp,tvState,tvStateDesc;
    private CheckBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_approve);
        bean=(CheckBean)getIntent().getSerializableExtra(PARAM_CHECK_BEAN);
        initView();
        // Must follow initView, because bindValue writes into the TextView fields that initView
        // assigns.
        bindValue();
    }

    private void initView() {
        mTitleBar=(ExTitleBar)findViewById(R.id.title_bar);
        mTitleBar.setTitleName("报价单审批");
        mTitleBar.hideRightBtn();
        mTvLevel=(TextView)findViewById(R.id.tv_level);
        mTvDec=(TextView)findViewById(R.id.tv_approve_dec);
        tvApproveOpinionp=(TextView)findViewById(R.id.tv_approve_opinion);
        tvState=(TextView)findViewById(R.id.tv_dealer_info_check_pending);
        tvStateDesc=(TextView)findViewById(R.id.tv_dealer_info_check_result);
    }

    private void bindValue(){
        setItemValue(R.id.layout_item_1,"需求方",bean.getNeedToCargoSideName());
        setItemValue(R.id.layout_item_2,"联系人",bean.getContacts());
        setItemValue(R.id.layout_item_3,"报价单号",bean.getQuotationNumber());
        setItemValue(R.id.layout_item_4,"项目名称",bean.getProjectName());
        setItemValue(R.id.layout_item_5,"报价日期",bean.getDateOfOffer());
        tvApproveOpinionp.setText(bean.getOpinion());
        mTvDec.setText(bean.getRemark());
        mTvLevel.setText(bean.getProductLevel());
        //审核结果 1:通过 2:未通过 0:待审核
        switch (bean.getPass()){
            case 0:
                tvState.setText("待审核");
                tvStateDesc.setText("订单申请待审核中，请耐心等待");
                break;
            case 1:
                tvState.setText("审核通过");
                tvStateDesc.setText("恭喜！审核通过");
                break;
            case 2:
                tvState.setText("审核未通过");
                tvStateDesc.setText("审核未通过");
                break;
        }

    }

    /**
     * Searches inside the given container, so every row can reuse the same tv_key and tv_value ids
     * without clashing.
     */
    private void setItemValue(int layoutId,String title,String value){
        LinearLayout layout=(LinearLayout)findViewById(layoutId);
        TextView tvkey=(TextView)layout.findViewById(R.id.tv_key);
        TextView tvName=(TextView)layout.findViewById(R.id.tv_value);
        tvkey.setText(title);
        tvName.setText(value);
    }

    /**
     * Start the screen with this Intent so that the bean sits under PARAM_CHECK_BEAN, where
     * onCreate looks for it.
     */
    public static Intent getIntent(Context context,CheckBean bean){
        Intent intent=new Intent(context,QuotationApproveActivity.class );
        intent.putExtra(PARAM_CHECK_BEAN,bean);
        return intent;
    }
}
