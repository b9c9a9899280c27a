/*
 * Lists dealer-related approval items of one type fetched from the server, and opens a detail or
 * approval screen for the tapped item. The type and title come from the launching Intent built by
 * getIntent. onCreate wires the list, adapter and title bar, and every onResume calls requestData,
 * which GETs the list, replaces mData and refreshes CheckListAdapter. onItemClick routes on the
 * item's isType and state, so coming back from an approval screen reloads the list.
 */
package com.teltetia.lantanex.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseActivity;
import com.teltetia.lantanex.bean.check.CheckOtherBean;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的审核---经销商相关的申核
 */
public class CheckOtherListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String PARAM_TITLE = "title";

    /**
     * Intent extra key for the request type, which requestData appends as the last path segment of
     * the GetExamine URL.
     */
    private static final String PARAM_REQUEST_TYPE = "type";
    private String mType;
    private String mTitle;
    private ListView mListView;
    // 数据
    private ArrayList<CheckOtherBean> mData = new ArrayList<>();

    private CheckListAdapter mAdapter;
    private ExTitleBar mTitleBar;
    /**
     * Loading dialog, created once in onCreate; requestData shows it when the request starts and
     * dismisses it on both success and failure.
     */
    private SweetAlertDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_list);
        mListView = (ListView) findViewById(R.id.list_view);
        mType = getIntent().getStringExtra(PARAM_REQUEST_TYPE);
        mTitle = getIntent().getStringExtra(PARAM_TITLE);
        mAdapter = new CheckListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleName(mTitle);
        mTitleBar.hideRightBtn();

        mDialog = new SweetAlertDialog(this, 6);
        mDialog.setTitleText("加载中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, not only in onCreate, so it is refreshed after an item
        // is approved in a screen opened from onItemClick.
        requestData();
    }

    /**
     * Builds the launch Intent with the two extras that onCreate reads; an Intent made without
     * them leaves mType and mTitle null.
     */
    public static Intent getIntent(Context context, String type, String title) {
        Intent intent = new Intent(context, CheckOtherListActivity.class);
        intent.putExtra(PARAM_REQUEST_TYPE, type);
        intent.putExtra(PARAM_TITLE, title);
        return intent;
    }

    /**
     * 保存 cookie
     */
    public void savecookieStore() {
        // Takes the cookies held by the inherited finalHttp client and stores them through the
        // inherited sharedPreferences helper; the cast assumes that client is a DefaultHttpClient.
        DefaultHttpClient httpClient = (DefaultHttpClient) finalHttp.getHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();

        sharedPreferences.setCookieStore(cookieStore);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, which works because the adapter's rows map one to one
        // onto mData.
        CheckOtherBean bean = mData.get(position);
        // Items in state "wait" open the editable approval screen with a title naming the kind.
        // Other states open a read-only view: DealerAttrActivity for "attr" and "pay",
        // ProjectProtocolApproveActivity for "bond". Any other isType does nothing.
        if (bean.getIsType().equals("attr")) {
            if (bean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(this, bean, "经销商属性审批管理"));
            } else {
                startActivity(DealerAttrActivity.getIntent(this, "经销商属性审批管理", bean));
            }
        } else if (bean.getIsType().equals("pay")) {
            if (bean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(this, bean, "经销商定金比例审批"));
            } else {
                startActivity(DealerAttrActivity.getIntent(this, "经销商定金比例审批", bean));
            }
        } else if (bean.getIsType().equals("bond")) {
            if (bean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(this, bean, "工程协议审批"));
            } else {
                startActivity(ProjectProtocolApproveActivity.getIntent(this, bean));
            }
        }

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // For example, mType "attr" gives baseURL followed by "GetExamine/attr".
        String url = String.format("%sGetExamine/%s", ApiClient.baseURL, mType);
        finalHttp.get(url, null, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                mDialog.show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mDialog.dismiss();
                Log.i("SSSSS", "s:" + content);
                // Cookies are saved after each successful response, before the body is parsed.
                savecookieStore();
                try {
                    JSONObject data = new JSONObject(content);
                    int status = data.getInt("status");
                    // Expected body: {"status":1,"orderlist":{"rows":[...]}}. Only status 1
                    // replaces the data; any other status, or a JSON error, leaves the previous
                    // list showing.
                    if (status == 1) {
                        // rows is read as a string and handed to Gson, which builds the
                        // CheckOtherBean list through a TypeToken so the generic element type
                        // survives erasure.
                        String listString = data.getJSONObject("orderlist").getString("rows");
                        Gson gson = new Gson();
                        ArrayList<CheckOtherBean> list = gson.fromJson(listString, new TypeToken<ArrayList<CheckOtherBean>>() {
                        }.getType());
                        if (list != null) {
                            // Clearing and refilling the same list instance keeps the adapter,
                            // which reads mData directly, in step; notifyDataSetChanged then
                            // redraws the rows.
                            mData.clear();
                            mData.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mDialog.dismiss();
                Log.i("SSSSS", "errorNo:" + errorNo + " strMsg:" + strMsg);
            }
        });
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its TextView is cached in a
            // ViewHolder tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(CheckOtherListActivity.this).inflate(R.layout.item_wait_check_list_layout, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_project_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CheckOtherBean bean = mData.get(position);
            // The item's reason is rendered as HTML, so tags in the server text become styled
            // text.
            holder.tvName.setText(Html.fromHtml(bean.getReason()));
            return convertView;
        }

        private class ViewHolder {
            public TextView tvName;
        }
    }

}
