/*
 * Searches by the text in an input field: each edit, a search-button click or Enter sends a GET to
 * "GetSearchData" with an Id built from the user code and the text. A JSON array of code and type
 * pairs becomes the items list, which the inner SearchAdapter shows by code. Tapping a row opens a
 * detail screen chosen by the row's type. items is shared by the callback, the adapter and the
 * click handler, and is replaced whole on each parsed response.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.belreto.common.util.LantanexSharedPreferences;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SearchItem;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity
		implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, View.OnKeyListener {
	private ArrayList<SearchItem> items;
	private ExTitleBar title_bar = null;
	private EditText mEdit = null;
	private User mUser = null;
	private ListView mListView = null;
	private SearchAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		// requestData reads mUser.user.usercode, so a user must already be stored in preferences.
		mUser = LantanexSharedPreferences.getInstance(this).getUser();
		findViewById();
		initView();

	}

	@Override
	protected void findViewById() {
		title_bar = (ExTitleBar) findViewById(R.id.title_bar);
		mEdit = (EditText) findViewById(R.id.searchContent);
		mEdit.addTextChangedListener(this);
		mEdit.setOnKeyListener(this);
		mListView = (ListView) findViewById(R.id.search_list);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
	}

	@Override
	protected void initView() {
		title_bar.mTitleName.setText("搜索");
		title_bar.mRightBtn.setText("");
		adapter = new SearchAdapter();
		mListView.setAdapter(adapter);
	}

	private void requestData() {
		AjaxParams params = new AjaxParams();
		// For example, user code "u1" and text "abc" give "u1-abc"; an empty field gives "u1-".
		String Id = mUser.user.usercode + "-" + mEdit.getText().toString();

		params.put("Id", Id);
		finalHttp.get(ApiClient.baseURL + "GetSearchData", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Log.i("data", t.toString());
				try {
					// If the body is not a JSON array, the exception is caught and items keeps its
					// earlier list.
					JSONArray array = new JSONArray(t.toString());
					// Each response starts a new list, so a completed response shows only its own
					// results.
					items = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						SearchItem item = new SearchItem();
						// A missing code or type throws inside the loop; items then holds only the
						// earlier elements and the notify below is skipped.
						item.code = jsonObject.getString("code");
						item.type = jsonObject.getString("type");
						items.add(item);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (R.id.btnSearch == v.getId()) {
			requestData();
			savecookieStore();// 记住cookie值
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so each keystroke sends its own request.
		requestData();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	private class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// items stays null until the first response arrives, so the list shows zero rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row returns 0; onItemClick uses the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchItem item = items.get(position);
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so the TextView is looked up
			// only once per inflated row.
			if (null == convertView) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.search_list_item, parent, false);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(item.code);
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type picks the target screen: "order" passes the code under "code", while the other
		// types pass it under "id". Any other type does nothing, and "pn" also closes this screen.
		SearchItem item = items.get(position);
		if (item.type.equals("order")) {
			Intent intent = new Intent(this, MyOrderDetailsActivity.class);
			intent.putExtra("code", item.code);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		} else if (item.type.equals("sendinstall")) {
			Intent intent = new Intent(this, SongZhuangDanDetailsActivity.class);
			intent.putExtra("id", item.code);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		} else if (item.type.equals("transfer")) {
			Intent intent = new Intent(this, DiaoBoDanDetailsActivity.class);
			intent.putExtra("id", item.code);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		} else if (item.type.equals("pn")) {
			Intent intent = new Intent(this, GuiGeCanShuActivity.class);
			intent.putExtra("id", item.code);
			CommonUtil.startActivityWithAnimation(this, intent);
			finish();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			requestData();
			savecookieStore();//记住cookie值
		}
		// Returning false leaves the key unconsumed, so the EditText still handles it.
		return false;
	}
}
