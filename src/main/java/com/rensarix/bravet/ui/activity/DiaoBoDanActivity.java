/*
 * Lists the stored user's transfer orders page by page and opens the detail screen for a tapped
 * row. requestData sends an Id of the form usercode-page-20, parses the reply into diaoBoOrderBean
 * and gives its transfer list to the adapter. When the list stops scrolling on its last row, the
 * scroll listener raises currentPage and asks for the next page; a failed request lowers it again.
 * The fields at the end of the class are shared by these callbacks, and diaoBoOrderBean stays null
 * until the first reply is parsed.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.cangku.model.DiaoBoOrderBean;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.DiaoBoDanAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DiaoBoDanActivity extends BaseActivity implements AbsListView.OnScrollListener{
    /**
     * Starts at 1; raised by onScrollStateChanged and lowered by onFailure.
     */
    private int currentPage = 1;
    private ListView mListView;
    private DiaoBoDanAdapter mAdapter;
    private ExTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diao_bo_dan_view);
        // user and mDialog are set before requestData, which reads both.
        user = LantanexSharedPreferences.getInstance(this).getUser();
        mDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        findViewById();
        initView();
        requestData();
        savecookieStore();
    }

    @Override
    protected void findViewById() {
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnScrollListener(this);
        // The adapter is created here, before initView and requestData, and is the single list
        // that every page is handed to.
        mAdapter = new DiaoBoDanAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(DiaoBoDanActivity.this,DiaoBoDanDetailsActivity.class);
            // The row position indexes the adapter's own beans; its TransferNo goes to the detail
            // screen as "id".
            intent.putExtra("id",mAdapter.getBeans().get(position).TransferNo);
            CommonUtil.startActivityWithAnimation(mActivity,intent);
        }
    };

    @Override
    protected void initView() {
        mTitleBar.setTitleName("调拨单列表");
        mTitleBar.hideRightBtn();
    }

    private void requestData() {
        // For example, usercode "u1" on page 2 gives "u1-2-20"; 20 is sent as the page size.
        String pageId = user.user.usercode+"-"+currentPage+"-"+20;
        AjaxParams params = new AjaxParams();
        params.put("Id",pageId);
        finalHttp.get(ApiClient.baseURL +ApiClient.gettransferlist,params,
                new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                // The progress dialog also gets a confirm button that opens HomePageActivity.
                mDialog.setTitleText("正在获取数据").setContentText("返回主界面？").setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(DiaoBoDanActivity.this,HomePageActivity.class);
                                CommonUtil.startActivityWithAnimation(mActivity,intent);
                            }
                        }).show();
            }

            @Override
            public void onSuccess(Object t) {
                String json = t.toString();
                Log.i("data","t:"+t.toString());
                // Only a body starting with "{" is parsed. Any other body leaves the list as it
                // was and only closes the dialog.
                if(json.startsWith("{")) {
                    diaoBoOrderBean = Global.gson.fromJson(json, DiaoBoOrderBean.class);
                    transfer = diaoBoOrderBean.transfer;
                    // Only the transfer list of the latest reply is handed to the adapter; the
                    // bean and list fields are replaced on every page.
                    mAdapter.setBeans(transfer);
                    mAdapter.notifyDataSetChanged();
                }
                mDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The page is asked for again at the next stop at the bottom.
                currentPage--;
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                // Once a first page has arrived, the page number is raised before it is compared
                // with totalCount. Every later scroll to the bottom raises it again; a failed
                // request takes it back.
                if (diaoBoOrderBean != null && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    currentPage++;
                    // Example: with a totalCount of 3, bottom stops request pages 2 and 3, and the
                    // next stop raises currentPage to 4 and shows the last-item toast.
                    if (currentPage <= diaoBoOrderBean.totalCount) {
                        requestData();
                    }else{
                        CommonUtil.updateToast(mActivity,"已是最后一条");
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    /**
     * Null until the first reply is parsed; paging on scroll stays off while it is null.
     */
    private DiaoBoOrderBean diaoBoOrderBean;
    /**
     * The transfer list of the most recent page.
     */
    private ArrayList<DiaoBoOrderBean.Transfer> transfer;
    /**
     * Created in onCreate as a progress dialog; requestData shows and closes it.
     */
    private SweetAlertDialog mDialog = null;
    /**
     * Read in onCreate; its usercode starts every page Id.
     */
    private User user = null;
}
