/*
 * Shows a list of CheckBean entries that is reloaded on every resume. The request goes out through
 * a FinalHttp client carrying the cookies saved in LantanexSharedPreferences, and the fresh
 * cookies are saved back after each successful reply. A status of 1 makes Gson parse the "result"
 * array into mData, which backs CheckListAdapter. Tapping a row opens one of two activities,
 * chosen by the entry's AuditStatus. A second loader, loadQuotationList, fetches through Retrofit
 * and OkHttp, with CookieManger turning the same stored Apache cookies into OkHttp cookies.
 */
package com.teltetia.lantanex.fragment.check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.teldavia.lantanex.bean.User;
import com.teltetia.lantanex.activity.check.QuotationApproveActivity;
import com.teltetia.lantanex.activity.check.QuotationApproverInfoActvitiy;
import com.teltetia.lantanex.bean.BaseBean;
import com.teltetia.lantanex.bean.check.CheckBean;
import com.teltetia.lantanex.fragment.base.BaseFragment;
import com.teltetia.lantanex.net.Request;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the int type argument.
     */
    private static final String PARAM_REQUEST_TYPE="type";
    private LantanexSharedPreferences sharedPreferences;
    private static final String TAG="CheckListFragment";
    /**
     * Built in onCreateView; onResume requests data only once it exists, and savecookieStore reads
     * cookies from its underlying client.
     */
    public FinalHttp finalHttp=null;
    private CheckListAdapter mAdapter;

    /**
     * Passing the type through setArguments keeps it in a Bundle that the framework restores when
     * it recreates the fragment.
     */
    public static Fragment newInstance(int type) {
        CheckListFragment checkListFragment=new CheckListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(PARAM_REQUEST_TYPE,type);
        checkListFragment.setArguments(bundle);
        return checkListFragment;
    }

    /**
     * Single list shared by both loaders, the adapter and onItemClick; each loader clears and
     * refills it in place, then calls notifyDataSetChanged so the ListView re-reads it.
     */
    private ArrayList<CheckBean> mData=new ArrayList<>();
    private ListView mListView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_check_list,null);
        mListView=(ListView) v.findViewById(R.id.list_view);
        mAdapter=new CheckListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        sharedPreferences = LantanexSharedPreferences.getInstance(getActivity());
        // onCreateView runs before onResume, so the client exists by the first resume and the list
        // loads each time the fragment returns to the foreground.
        finalHttp=newFinalHttp();
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (finalHttp != null) {
            requestData();
        }
    }
    /**
     * Builds a fresh FinalHttp per view creation. Timeout, cookie store, User-Agent and UTF-8
     * charset are configured only when the stored cookie store holds at least one cookie. With
     * none stored, the client keeps the library defaults and requests go out without the saved
     * session.
     */
    public FinalHttp newFinalHttp() {
        String charset="UTF-8";
        LantanexSharedPreferences sharedPreferences = LantanexSharedPreferences.getInstance(getActivity());
        CookieStore cookieStore = sharedPreferences.getCookieStore();
        FinalHttp finalHttp = new FinalHttp();
        if (cookieStore != null && cookieStore.getCookies().size() !=0) {
            finalHttp.configTimeout(20000);
            finalHttp.configCookieStore(cookieStore);
            finalHttp.addHeader("User-Agent",
                    "ozilla/5.0 (Linux; U; Android2.3.3; en-us; sdk Build/GRI34) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
            finalHttp.configCharset(charset);
        }
        return finalHttp;
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, with Gson converting the
     * body into BaseBean<CheckBean> and the stored user's usercode passed to
     * Request.loadQuotationList. A null body leaves mData untouched. Otherwise the list is cleared
     * and refilled only when status is 1 and totalcount is above 0; for example status 1 with
     * totalcount 0 shows an empty list. onFailure does nothing, so the previous contents stay on
     * screen.
     */
    private void loadQuotationList() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(new CookieManger()).build();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiClient.baseURL)
                .build();
        LantanexSharedPreferences sharedPreferences = LantanexSharedPreferences.getInstance(getActivity());
        User user = sharedPreferences.getUser();
        Request request = retrofit.create(Request.class);
        Call<BaseBean<CheckBean>> call = request.loadQuotationList(user.user.usercode);
        // call.request() builds the outgoing request without sending it, so the URL can be logged
        // before enqueue.
        Log.i(TAG, "url:" + call.request().url().toString());
        call.enqueue(new Callback<BaseBean<CheckBean>>() {
            @Override
            public void onResponse(Call<BaseBean<CheckBean>> call, Response<BaseBean<CheckBean>> response) {
                BaseBean<CheckBean> data = response.body();
                if (data != null) {
                    mData.clear();
                    if (data.getStatus() == 1) {
                        if (data.getTotalcount() > 0) {

                            mData.addAll(data.getData());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseBean<CheckBean>> call, Throwable t) {

            }
        });
    }
    /**
     * Casts FinalHttp's client to DefaultHttpClient to reach its cookie store and persists it. The
     * next newFinalHttp and CookieManger.loadForRequest then send the cookies from the latest
     * response.
     */
    public void  savecookieStore(){
        DefaultHttpClient httpClient = (DefaultHttpClient) finalHttp.getHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        sharedPreferences.setCookieStore(cookieStore);
    }

    /**
     * Asynchronous GET to ApiClient.baseURL plus "GetQuotation"; the result arrives through the
     * AjaxCallBack below.
     */
    private void requestData() {
        finalHttp. get(ApiClient.baseURL+ "GetQuotation", new AjaxCallBack<Object>()
                {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        String json = t.toString();
                        Log.i(TAG, "t:"+json);
                        // Cookies are saved before parsing, so they persist even when the body is
                        // not valid JSON.
                        savecookieStore();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.getInt("status");
                            // Any other status, or a JSONException from a missing key or non-JSON
                            // text, leaves mData and the list unchanged.
                            if (status == 1) {
                                String listString = jsonObject.getString("result");
                                Gson gson = new Gson();

                                // The anonymous TypeToken subclass keeps the generic
                                // ArrayList<CheckBean> type, which erasure would otherwise lose,
                                // so Gson builds CheckBean elements.
                                ArrayList<CheckBean> list = gson.fromJson(listString, new TypeToken<ArrayList<CheckBean>>() {
                                }.getType());
                                mData.clear();
                                // Gson returns null for empty input, in which case the list is
                                // cleared and shown empty.
                                if (list != null) {
                                    mData.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // Failures are only logged, and the list keeps whatever it last showed.
                        Log.i(TAG, "error:"+errorNo+" strMsg:"+strMsg);
                    }
                }

        );
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mData directly, matching the adapter's getItem.
        CheckBean checkBean = mData.get(position);
        // Entries with AuditStatus 281 open QuotationApproverInfoActvitiy; every other value,
        // including the default 0, opens QuotationApproveActivity.
        if(checkBean.getAuditStatus()==281){
            startActivity(QuotationApproverInfoActvitiy.getIntent(getActivity(),checkBean));
        }else {
            startActivity(QuotationApproveActivity.getIntent(getActivity(),checkBean));
        }
    }

    /**
     * OkHttp cookie bridge for loadQuotationList. saveFromResponse only logs the count, so cookies
     * received on this path are never stored. loadForRequest ignores the url and offers every
     * cookie from the stored Apache CookieStore.
     */
    private class CookieManger implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            Log.i(TAG, "saveFromResponse:"+cookies.size());
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The store is read again on every request, so cookies saved by savecookieStore are
            // picked up without rebuilding the client.
            LantanexSharedPreferences sharedPreferences = LantanexSharedPreferences.getInstance(getActivity());
            List<Cookie> newCokieList=new ArrayList<>();
            CookieStore cookieStore = sharedPreferences.getCookieStore();

            if(cookieStore!=null){
                List<org.apache.http.cookie.Cookie> cookieList = cookieStore.getCookies();
                if(cookieList!=null&&cookieList.size()>0){
                    for (int i=0;i<cookieList.size();i++){
                        org.apache.http.cookie.Cookie apacheCookie = cookieList.get(i);
                        // Copies domain, expiry in epoch milliseconds, name, path and value from
                        // the Apache cookie into an OkHttp cookie.
                        Cookie cookie=new Cookie.Builder()
                                .domain(apacheCookie.getDomain())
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
    /**
     * Reads mData live, so its row count and rows always reflect the last notifyDataSetChanged.
     */
    private class CheckListAdapter extends BaseAdapter{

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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A new row view is inflated and its TextView cached in a ViewHolder tag only when no
            // recycled view is offered; recycled rows reuse the tag and skip findViewById.
            if(convertView==null){
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.item_wait_check_list_layout,parent,false);
                holder=new ViewHolder();
                holder.tvName=(TextView)convertView.findViewById(R.id.tv_project_name);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            CheckBean bean = mData.get(position);
            // Each row shows only the entry's project name, which may be null if the key was
            // absent.
            holder.tvName.setText(bean.getProjectName());

            return convertView;
        }
        private class ViewHolder{
            public TextView tvName;
        }
    }


}
