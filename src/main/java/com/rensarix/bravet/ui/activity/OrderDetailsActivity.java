/*
 * Shows one sales order passed in under the intent extra "order": it fetches the order's info by
 * code, fills the detail text views and a tracking list, and a radio group switches between the
 * details pane and the tracking pane. onCreate wires the views and the tracking adapter, then
 * starts the asynchronous request. The success callback parses the body into ddxq, rebuilds its
 * track list from the raw JSON, fills the details and refreshes the checked tab. ddxq is shared
 * between the network callback and the tab logic and stays null until a response parses.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.cangku.model.DingDanXiangQing;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SalesOrderList;
import com.teldavia.lantanex.listview.adapter.MyOrderGenZongAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
	private ExTitleBar mTitleBar = null;
	// 各个控件的定义
	private TextView dingdanhao, dingdanjiner, shenqingzhekou, shenpizhekou, xiadanshijian, dingdanzhuangtai,
			shangpinjianjie, shuliang, danjia;
	// sweetcomge目的是在取得网络数据之前要等待一段
	private SweetAlertDialog mDialog = null;
	private RadioGroup mRadioGroup = null;
	private RelativeLayout mDingDanXiangQing = null;
	private RelativeLayout mDingDanGenZong = null;
	private RelativeLayout mShangQinXinXi = null;
	private ListView mListView = null;
	private MyOrderGenZongAdapter mAdapter = null;
	/**
	 * Parsed order info; setValue and the tracking branch of judgeRadioGroupCheck read it, and the
	 * tracking branch skips it while it is null.
	 */
	private DingDanXiangQing ddxq;

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			judgeRadioGroupCheck();
		}// end onCheckedChanged()
	};// end new RadioGroup.OnCheckedChangeListener

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.shangpinxinxi_veiw) {
			}
		}
	};
	/**
	 * The launching intent must carry a SalesOrder under "order", because requestData reads its
	 * code.
	 */
	SalesOrderList.SalesOrder order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_view);
		order = (SalesOrderList.SalesOrder) getIntent().getSerializableExtra("order");
		// Created before requestData, because the request's onStart shows this dialog and every
		// callback dismisses it.
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		findViewById();
		initView();
		requestData();
		savecookieStore();// 记住cookie值
		// Applies the tab that is checked at start, because the listener only reports later
		// changes. ddxq is still null here, so the tracking rows are filled when the response
		// arrives.
		judgeRadioGroupCheck();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mRadioGroup = (RadioGroup) findViewById(R.id.tab);
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mDingDanXiangQing = (RelativeLayout) findViewById(R.id.dingdanxiangqing);
		mDingDanGenZong = (RelativeLayout) findViewById(R.id.dingdangenzong);
		mShangQinXinXi = (RelativeLayout) findViewById(R.id.shangpinxinxi_veiw);
		dingdanhao = (TextView) findViewById(R.id.dingdanhaozhi);// 订单号
		dingdanjiner = (TextView) findViewById(R.id.dingdanjinerzhi);// 订单金额
		shenqingzhekou = (TextView) findViewById(R.id.xiadanshijianzhi);// 申请折扣
		shenpizhekou = (TextView) findViewById(R.id.zhuangtaizhi);// 申批折扣
		xiadanshijian = (TextView) findViewById(R.id.songhuoshijianzhi);// 下单时间
		dingdanzhuangtai = (TextView) findViewById(R.id.kuaidixinxizhi);// 订单状态
		shangpinjianjie = (TextView) findViewById(R.id.shangpinjianjie);// 商品简洁

		shuliang = (TextView) findViewById(R.id.shuliangzhi);// 数量
		danjia = (TextView) findViewById(R.id.danjiazhi);// 单价
		// Runs last so that mDingDanGenZong has already been looked up; if it is null, mListView
		// and mAdapter stay null.
		initDingDanGenZong();
	}// end findViewById()

	private void initDingDanGenZong() {
		if (mDingDanGenZong != null) {
			// The list is looked up inside the tracking pane, not the whole layout. The adapter
			// starts with no data and gets its rows later through setBean.
			mListView = (ListView) mDingDanGenZong.findViewById(R.id.listview);
			mAdapter = new MyOrderGenZongAdapter(mActivity, null);
			mListView.setAdapter(mAdapter);
		}
	}// end initDingDanGenZong()

	@Override
	protected void initView() {
		mTitleBar.setTitleName("订单");
		mTitleBar.hideRightBtn();
		mShangQinXinXi.setOnClickListener(mClickListener);
	}// end initView()

	private void judgeRadioGroupCheck() {
		// The two checks are separate; if neither button is checked, the panes and title are left
		// as they are.
		if (R.id.rb_1 == mRadioGroup.getCheckedRadioButtonId()) {
			mTitleBar.setTitleName("订单详情");
			mDingDanXiangQing.setVisibility(View.VISIBLE);
			mDingDanGenZong.setVisibility(View.GONE);
		}
		if (R.id.rb_2 == mRadioGroup.getCheckedRadioButtonId()) {
			mTitleBar.setTitleName("订单跟踪");
			mDingDanXiangQing.setVisibility(View.GONE);
			mDingDanGenZong.setVisibility(View.VISIBLE);
			if (ddxq != null) {
				// An empty track list shows a toast and leaves whatever rows the adapter already
				// holds.
				if (ddxq.getmTrack().size() == 0) {
					CommonUtil.updateToast(mActivity, "对不起，尚未有该订单的信息");
				} else {
					mAdapter.setBean(ddxq.getmTrack());
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}// end judgeRadioGroupCheck()

	private void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("id", order.code);
		finalHttp.get(ApiClient.baseURL + ApiClient.orderInfo, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				// The progress dialog's confirm button opens OrderActivity; otherwise the dialog
				// stays up until onSuccess or onFailure dismisses it.
				mDialog.setTitleText("正在获取数据").setContentText("返回订单界面？").setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								Intent i = new Intent(OrderDetailsActivity.this, OrderActivity.class);
								CommonUtil.startActivityWithAnimation(mActivity, i);
							}
						}).show();
			};

			@Override
			public void onSuccess(Object t) {
				Log.i("data", "t:" + t.toString());
				String json = t.toString();
				// A body that is not a JSON object only closes the dialog, so ddxq and the views
				// keep their earlier state.
				if (!json.startsWith("{")) {

					mDialog.dismiss();

				} else {
					ddxq = Global.gson.fromJson(json, DingDanXiangQing.class);
					// Gson fills the other fields, but the track list is replaced with an empty
					// one and rebuilt below, since each track arrives as a two-element array, not
					// as an object.
					ArrayList<DingDanXiangQing.Track> tracks = new ArrayList<DingDanXiangQing.Track>();
					ddxq.setmTrack(tracks);
					try {
						JSONObject jobj = new JSONObject(json);
						JSONArray jarr = jobj.getJSONArray("track");
						for (int i = 0; i < jarr.length(); i++) {
							JSONArray arr = jarr.getJSONArray(i);
							// For example ["t1","sent"] becomes a Track with date "t1" and info
							// "sent"; entries of any other length are skipped.
							if (arr.length() == 2) {
								String time = arr.getString(0);
								String info = arr.getString(1);
								DingDanXiangQing.Track track = new DingDanXiangQing.Track();
								track.date = time;
								track.info = info;
								ddxq.mTrack.add(track);
							}
						}
					} catch (JSONException e1) {
						// A JSON error ends the loop but keeps the tracks added so far, and the
						// views below are still filled.
						e1.printStackTrace();
					}
					mDialog.dismiss();
					setValue();
					// Fills the track list if its tab is already showing.
					judgeRadioGroupCheck();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
				mDialog.dismiss();
			}

		});
	}// private void requestData()

	private void setValue() {
		// Nothing is filled unless the order part is present; the product fields come from the
		// first pro entry only.
		if (null != ddxq.order) {

			dingdanhao.setText(ddxq.order.code);
			dingdanjiner.setText(ddxq.order.amount);
			shenqingzhekou.setText(ddxq.order.apply);
			shenpizhekou.setText(ddxq.order.discount);
			xiadanshijian.setText(ddxq.order.datetime);
			dingdanzhuangtai.setText(ddxq.order.status);
			if (ddxq.pro != null && ddxq.pro.size() > 0) {
				DingDanXiangQing.Pro pro = ddxq.pro.get(0);
				shangpinjianjie.setText(pro.name);
				shuliang.setText(pro.count);
				danjia.setText(pro.price);
			}

		}

	}
}// end class OrderDetailsActivity
