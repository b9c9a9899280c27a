/*
 * Shows approval items fetched from the server's GetExamine endpoint for the type passed in the
 * arguments, and opens an approval or detail screen when an item is tapped. The view and the HTTP
 * client are built in onCreateView, and every onResume fetches again, so the list refreshes after
 * returning from an opened screen. Session cookies pass both ways through shared preferences: the
 * client is set up with the stored cookie store, and each successful response writes the client's
 * cookies back. A successful reply replaces the whole list and refreshes the adapter, which
 * renders each item's reason as HTML.
 */
package com.teltetia.lantanex.fragment.check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.check.DealerAttrActivity;
import com.teltetia.lantanex.activity.check.DealerAttrApproveActivity;
import com.teltetia.lantanex.activity.check.ProjectProtocolApproveActivity;
import com.teltetia.lantanex.bean.check.CheckOtherBean;
import com.teltetia.lantanex.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待审核、已审核列表
 */
public class CheckOtherListFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private static final String TAG = "CheckListFragment";
    /**
     * Argument key for the list type, which also becomes the last path segment of the request URL.
     */
    private static final String PARAM_REQUEST_TYPE = "type";
    private ListView mListView;
    private CheckListAdapter mAdapter;
    private String mType;

    /**
     * Backing list shared by the adapter and the click handler; list positions index into it
     * directly.
     */
    private ArrayList<CheckOtherBean> mData = new ArrayList<>();
    private LantanexSharedPreferences sharedPreferences;
    private FinalHttp finalHttp;


    /**
     * The type is kept in the arguments Bundle so it survives fragment recreation; onCreateView
     * reads it back.
     */
    public static Fragment newInstance(String type) {
        CheckOtherListFragment f = new CheckOtherListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_REQUEST_TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects the fragment to come from newInstance, since otherwise getArguments() returns
        // null.
        mType = getArguments().getString(PARAM_REQUEST_TYPE);
        View view = inflater.inflate(R.layout.fragment_check_list, null);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);

        mAdapter = new CheckListAdapter();
        mListView.setAdapter(mAdapter);

        sharedPreferences=LantanexSharedPreferences.getInstance(getActivity());
        // Must follow the sharedPreferences assignment because newFinalHttp reads the cookie store
        // through it.
        finalHttp=newFinalHttp();
        return view;
    }



    /**
     * Timeout, cookies, User-Agent and charset are set only when a non-empty stored cookie store
     * exists, with the timeout 1000*20 = 20000 ms; otherwise a default FinalHttp without stored
     * cookies is returned.
     */
    private FinalHttp newFinalHttp(){
        String charset="UTF-8";
        CookieStore cookieStore=sharedPreferences.getCookieStore();
        FinalHttp finalHttp=new FinalHttp();
        if (cookieStore!=null && cookieStore.getCookies().size()!=0){
            finalHttp.configTimeout(1000*20);
            finalHttp.configCookieStore(cookieStore);
            finalHttp.addHeader("User-Agent", "ozilla/5.0 (Linux; U; Android2.3.3; en-us; sdk Build/GRI34) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            finalHttp.configCharset(charset);
        }
        return finalHttp;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both fields are set only in onCreateView, so this check skips the request if no view has
        // been created yet.
        if (mListView != null && finalHttp != null) {
            requestData();
        }
    }

    /**
     * Casts FinalHttp's client to DefaultHttpClient to reach its cookies and persists them, so the
     * next newFinalHttp call sends them.
     */
    public void savecookieStore(){
        DefaultHttpClient httpClient=(DefaultHttpClient)finalHttp.getHttpClient();
        CookieStore cookieStore=httpClient.getCookieStore();
        sharedPreferences.setCookieStore(cookieStore);
    }

    private void requestData() {
        // Example: with mType "x" the URL becomes ApiClient.baseURL followed by "GetExamine/x".
        String url = String.format("%sGetExamine/%s", ApiClient.baseURL, mType);
        finalHttp.get(url, null, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Cookies are saved before parsing, so they are kept even when the body fails to
                // parse.
                savecookieStore();


                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Expects a body like {"status":1,"orderlist":{"rows":[...]}}; any other
                    // status leaves the current list unchanged.
                    if (jsonObject.getInt("status") == 1) {
                        jsonObject = jsonObject.getJSONObject("orderlist");
                        String rows = jsonObject.getString("rows");
                        Gson gson = new Gson();
                        ArrayList<CheckOtherBean> data = gson.fromJson(rows, new TypeToken<ArrayList<CheckOtherBean>>() {
                        }.getType());


                        if (data != null) {

                            // Clearing before adding replaces the list, so repeated resumes do not
                            // duplicate rows.
                            mData.clear();
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }



                } catch (JSONException e) {
                    // A JSON error is only printed, and the list keeps its previous content.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Failures are only logged; the list keeps its previous content.
                Log.i("SSSSS", "errorNo:" + errorNo + " strMsg:" + strMsg);
            }
        });
    }

    /**
     * OkHttp CookieJar that rebuilds stored Apache cookies as OkHttp cookies on each request;
     * saveFromResponse only logs the count and stores nothing.
     */
    private class CookieManger implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            Log.i(TAG,"saveFromResponse:"+cookies.size());
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            LantanexSharedPreferences sharedPreferences=LantanexSharedPreferences.getInstance(getActivity());
            List<Cookie> newCokieList=new ArrayList<>();
            CookieStore cookieStore=sharedPreferences.getCookieStore();
            if (cookieStore!=null){
                List<org.apache.http.cookie.Cookie> cookieList=cookieStore.getCookies();
                if (cookieList!=null && cookieList.size()>0){
                    for (int i=0;i<cookieList.size();i++){
                        org.apache.http.cookie.Cookie apacheCookie=cookieList.get(i);

                        // Each field is copied across, and the expiry is converted from a Date to
                        // epoch milliseconds.
                        Cookie cookie =new Cookie.Builder().domain(apacheCookie.getDomain())
                                .expiresAt(apacheCookie.getExpiryDate().getTime())
                                .name(apacheCookie.getName())
                                .path(apacheCookie.getPath())
                                .value(apacheCookie.getValue())
                                .build();
                        newCokieList.add(cookie);
                    }


                }

            }
            return newCokieList;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mData directly, which matches the adapter's rows one to one.
        CheckOtherBean checkBean = mData.get(position);

        // isType chooses the screen family and state "wait" chooses the approval screen; a
        // non-wait "bond" item opens ProjectProtocolApproveActivity, and unknown isType values
        // open nothing.
        if (checkBean.getIsType().equals("attr")) {
            if (checkBean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(getActivity(), checkBean, "经销商属性审批管理"));
            }
            else {
                startActivity(DealerAttrActivity.getIntent(getActivity(), "经销商属性审批管理", checkBean));
            }

        }
        else if (checkBean.getIsType().equals("pay")) {
            if (checkBean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(getActivity(), checkBean, "经销商定金比例审批"));
            }
            else {
                startActivity(DealerAttrActivity.getIntent(getActivity(), "经销商定金比例审批", checkBean));
            }
        }
        else if (checkBean.getIsType().equals("bond")) {
            if (checkBean.getState().equals("wait")) {
                startActivity(DealerAttrApproveActivity.getIntent(getActivity(), checkBean, "经销商定金比例审批"));
            }
            else {
                startActivity(ProjectProtocolApproveActivity.getIntent(getActivity(), checkBean));
            }
        }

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
            // Every row reports id 0, so the id passed to onItemClick carries no information.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CheckOtherListFragment.this.getActivity())
                        .inflate(R.layout.item_wait_check_list_layout, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_project_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CheckOtherBean item = mData.get(position);
            // The reason is parsed with Html.fromHtml, so any markup in it shows as formatted
            // text.
            holder.tvName.setText(Html.fromHtml(item.getReason()));

            return convertView;
        }

        private class ViewHolder {
            public TextView tvName;
        }

    }

}
