/*
 * Complaints-and-suggestions list for the logged-in user. onCreate builds the views and a progress
 * dialog, reads the stored user, and requests the complaint list from the server. The JSON reply
 * is parsed into a list bean and handed to the adapter. The dialog closes on either success or
 * failure.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.TousuJianList;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.JingXiaoMoreAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 经销商 投诉更多
 */
public class JingXiaoMoreActivity extends BaseActivity {
    private SweetAlertDialog mDialog = null;// loading 进度
    private User mUser = null;// 获取用户数据
    private ExTitleBar mTitleBar;
    private ListView mListView;
    private JingXiaoMoreAdapter mAdapter;
    /**
     * The order is needed: findViewById must run before initView, which uses the title bar and
     * list it looks up, and mUser must be loaded before requestData reads its usercode.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jingxiao_more_view);
        mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        findViewById();
        initView();
        mUser = LantanexSharedPreferences.getInstance(this).getUser();
        requestData();
        savecookieStore();
    }

    @Override
    protected void findViewById() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mListView= (ListView) findViewById(R.id.listview);

    }

    @Override
    protected void initView() {
        mTitleBar.setTitleName("投诉与建议");
        mTitleBar.hideRightBtn();
        mListView.setSelector(R.color.transparent);
        mAdapter=new JingXiaoMoreAdapter(mActivity);
        mListView.setAdapter(mAdapter);
    }

    private void requestData(){
        AjaxParams params = new AjaxParams();
        // The id parameter joins usercode with 0 and 20, e.g. usercode A01 sends A01-0-20.
        String id=mUser.user.usercode + "-0-20";
        params.put("id",id );
        finalHttp.get(ApiClient.baseURL + ApiClient.getComplaintList, params, new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                // The loading dialog also has a confirm button that opens MyAccountActivity, so
                // the user can leave while the request is still running.
                mDialog.setTitleText("正在获取数据").setContentText("返回我的账户？")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(JingXiaoMoreActivity.this, MyAccountActivity.class);
                                CommonUtil.startActivityWithAnimation(mActivity, intent);
                            }
                        })
                        .show();

            }

            @Override
            public void onSuccess(Object t) {
                Log.i("data", t.toString());
                String string = t.toString();
                // Only a body that starts with { is parsed. Any other body leaves the list as it
                // was, but the dialog still closes.
                if (string.startsWith("{")) {
                    TousuJianList tlist = Global.gson.fromJson(t.toString(),TousuJianList.class);
                    mAdapter.setBeans(tlist.list);
                    mAdapter.notifyDataSetChanged();
                }
                mDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mDialog.dismiss();
            }
        });
    }
}
