/*
 * Lists quotations fetched from the server and opens a detail screen when one is tapped. On every
 * resume, requestData fetches the list over the inherited HTTP client and shows a loading dialog
 * while the request runs. It then writes the client's cookies back to preferences. On a status of
 * 1 it replaces mData with the parsed result and refreshes the list. mData is the only list read
 * by both the adapter and the click handler, so row positions and click positions stay aligned.
 */
package com.teltetia.lantanex.activity.check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseMvpActivity;
import com.teltetia.lantanex.activity.check.model.CheckListModel;
import com.teltetia.lantanex.activity.check.model.CheckListModelImpl;
import com.teltetia.lantanex.activity.check.presenter.CheckListPresenter;
import com.teltetia.lantanex.activity.check.view.CheckListView;
import com.teltetia.lantanex.bean.check.CheckBean;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckListActivity extends BaseMvpActivity<CheckListModel, CheckListView, CheckListPresenter> implements CheckListView
        , AdapterView.OnItemClickListener {

    private ExTitleBar mTopbar;

    private ListView mListView;

    private CheckListAdapter mAdapter;

    /**
     * Source for the adapter and for onItemClick; it is cleared and refilled only inside a
     * successful response.
     */
    private ArrayList<CheckBean> mData = new ArrayList<>();

    private SweetAlertDialog mDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_list);

        presenter.loadData();

        initViews();

        // Built in onCreate, which runs before onResume, so the dialog already exists when
        // requestData's onStart shows it.
        mDialog = new SweetAlertDialog(this, 6);
        mDialog.setTitleText("加载中...");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, not just the first, so the list is reloaded whenever the
        // activity comes back to the foreground.
        requestData();
    }

    private void initViews() {
        mTopbar = (ExTitleBar) findViewById(R.id.title_bar);
        mTopbar.setTitleName("报价单审批");
        mTopbar.hideRightBtn();

        mListView = (ListView)findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        mAdapter = new CheckListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Copies the cookies the client now holds into preferences, so a later newFinalHttp starts
     * with the same session. The cast requires the client's underlying HttpClient to be a
     * DefaultHttpClient.
     */
    public void savecookieStore() {
        DefaultHttpClient httpClient = (DefaultHttpClient) finalHttp.getHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        sharedPreferences.setCookieStore(cookieStore);
    }

    private void requestData() {
        finalHttp.get(ApiClient.baseURL + "GetQuotation", new AjaxCallBack<Object>() {

            @Override
            public void onStart() {
                mDialog.show();
            }

            @Override
            public void onSuccess(Object t) {
                mDialog.dismiss();
                String json = t.toString();
                // Cookies are saved before parsing, so they are kept even when the body is not
                // valid JSON or reports another status.
                savecookieStore();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    // Any status other than 1 leaves mData and the list as they were, and no
                    // message is shown.
                    if(status == 1){
                        String listString = jsonObject.getString("result");

                        Gson gson = new Gson();
                        ArrayList<CheckBean> list = gson.fromJson(listString,
                                new TypeToken<ArrayList<CheckBean>>() {
                                }.getType());

                        // Clearing first makes each successful fetch replace the rows rather than
                        // append; if Gson yields null, the list ends up empty.
                        mData.clear();
                        if(list != null) {
                            mData.addAll(list);
                        }

                        mAdapter.notifyDataSetChanged();

                    }


                } catch (JSONException e) {
                    // A body that is not JSON or lacks status or result ends up here; the dialog
                    // is already dismissed and mData is unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                mDialog.dismiss();
                Log.i("DDDD", "errorNo:"+errorNo+" strMsg:"+strMsg);
                // Shows the raw error number and message to the user as well as logging them.
                Toast.makeText(CheckListActivity.this,"errorNo:"+errorNo+" strMsg:"+strMsg,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CheckBean checkBean = mData.get(position);
        // The position indexes mData, which is the adapter's own source, so it names the tapped
        // row. An audit status of exactly 281 opens QuotationApproverInfoActvitiy; every other
        // value opens QuotationApproveActivity, and both receive the tapped bean.
        if(checkBean.getAuditStatus() == 281){
            startActivity(QuotationApproverInfoActvitiy.getIntent(this, checkBean));
        }else{
            startActivity(QuotationApproveActivity.getIntent(this, checkBean));
        }

    }

    @Override
    public CheckListModel createModel() {
        return new CheckListModelImpl();
    }

    @Override
    public CheckListView createView() {
        return this;
    }

    @Override
    public CheckListPresenter createPresenter() {
        return new CheckListPresenter();
    }

    @Override
    public void loadData(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    private class CheckListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to onItemClick carries no information and
            // the click handler relies on position.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row arrives with its ViewHolder in the tag, so findViewById runs only
            // when a row is first inflated.
            if(view == null){
                view = LayoutInflater.from(CheckListActivity.this).inflate(R.layout.item_wait_check_list_layout, viewGroup, false);
                holder = new ViewHolder();
                holder.tvName = (TextView)view.findViewById(R.id.tv_project_name);
                view.setTag(holder);
            }else{
               holder =  (ViewHolder)view.getTag();
            }

            CheckBean bean = mData.get(position);
            holder.tvName.setText(bean.getProjectName());

            return view;
        }

        private class ViewHolder{
            public TextView tvName;
        }
    }
}
