/*
 * Shows one text page picked by the "type" intent extra: it sets the title by type, asks the
 * server for the matching article and puts the content field of the parsed reply into the text
 * view. findViewById and initView must run first, because onCreate then writes to the title bar
 * and the request callbacks write to the text view. A progress dialog opens when the request
 * starts and closes on success or failure. savecookieStore is called right after the request is
 * handed to finalHttp, so it does not wait for the reply.
 */
package com.rensarix.bravet.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.BravaGongGao;
import com.teldavia.lantanex.ui.base.BaseActivity;

import net.tsz.afinal.http.AjaxCallBack;

public class BeiLangGongGaoActivity extends BaseActivity{
    private ExTitleBar mTitleBar;
    private TextView mGongGaoText;
    private static final String TYPE_NOTICE = "notice";
    private static final String TYPE_HELP = "help";
    private static final String TYPE_ABOUT = "about";
    private SweetAlertDialog mDialog = null;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beilanggonggao_view);
        findViewById();
        initView();
        mDialog = new SweetAlertDialog(this,6);
        // The type decides both the title here and the URL in requestData.
        type = getIntent().getStringExtra("type");
        // Only "notice" and "help" get their own title; any other value shows the about title.
        if(type.equals(TYPE_NOTICE)){
            mTitleBar.mTitleName.setText("公告");
        }else if(type.equals(TYPE_HELP)){
            mTitleBar.mTitleName.setText("帮助");
        }else{
            mTitleBar.mTitleName.setText("关于");
        }
        requestData();
        savecookieStore();
    }

    @Override
    protected void findViewById() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mGongGaoText = (TextView) findViewById(R.id.gonggao_text);
    }

    @Override
    protected void initView() {
        // Placeholder title; onCreate replaces it once the type is known.
        mTitleBar.setTitleName("公告");
        mTitleBar.mRightBtn.setVisibility(View.GONE);
        // Text from resources that stays shown until a reply fills the view, and stays if the
        // request fails.
        mGongGaoText.setText(R.string.gonggao_text);
    }

    /**
     * Builds the URL from the same type field as the title, so the title and the content come from
     * one value.
     */
    private void requestData() {
        String url = "";
        if(type.equals(TYPE_ABOUT)){
            url = ApiClient.baseURL+ApiClient.about;
        } else if(type.equals(TYPE_HELP)){
            url = ApiClient.baseURL + ApiClient.getarticleinfoHelp;
        } else if(type.equals(TYPE_NOTICE)){
            url = ApiClient.baseURL + ApiClient.getartilceinfoNotice;
        }
        finalHttp.get(url, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                mDialog.setTitleText("正在获取消息").show();
            }

            @Override
            public void onSuccess(Object t) {
                Log.i("data",t.toString());
                // The whole reply is parsed as JSON into BravaGongGao, and only its content field
                // is used.
                BravaGongGao bravaGongGao = Global.gson.fromJson(t.toString(), BravaGongGao.class);
                mGongGaoText.setText(bravaGongGao.content);
                mDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("data","errorNo:"+errorNo+" strMsg:"+strMsg);
                // On failure the dialog closes and the view keeps its resource text.
                mDialog.dismiss();
            }
        });
    }
}
