/*
 * Shows one order fetched from the server by id, split into a details tab (order fields plus a
 * product list) and a tracking tab. onCreate reads the intent extras, builds the views and sends
 * the request. The response is read by Gson into ddxq, and the "track" array of [time, info] pairs
 * is then parsed by hand into Track objects. setValue fills the text fields, and
 * judgeRadioGroupCheck switches panels and hands the tracks to the tracking adapter. ddxq is the
 * shared state read by the product adapter, the item click and the tab switch; until a response
 * arrives it is null and both lists stay empty.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.teldavia.lantanex.listview.adapter.MyOrderGenZongAdapter;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// 菜单选择
	private RadioGroup mRadioGroup = null;

	// 标题
	private ExTitleBar mTitleBar;

	// 订单详情
	private RelativeLayout mDingDanXiangQing;

	// 订单跟踪
	private RelativeLayout mDingDanGenZong;

	// 商品信息
	private RelativeLayout mShangQinXinXi;

	// 存储商品详细信息
	private ListView goods_detail_info_list;

	// 订单号，申请折扣，审批折扣，订单总金额，下单时间，订单状态
	private TextView dingdanhao, shenqingzhekou, shenpizhekou, dingdanjiner,
			xiadanshijian, dingdanzhuangtai;

	// 订单跟踪列表
	private ListView mListView = null;

	// 订单跟踪适配器
	private MyOrderGenZongAdapter mAdapter = null;

	/**
	 * 提示框
	 */
	private SweetAlertDialog mDialog;

	/**
	 * 订单编号
	 */
	private String code = null;
	
	// 请求类型 5:二维码
	private int request_state = 0;

	/**
	 * 订单详情
	 */
	private DingDanXiangQing ddxq;

	/**
	 * Product list adapter; it reads ddxq directly, so it shows whatever ddxq.pro holds when
	 * notified.
	 */
	private OrderDateilInfoList dateilInfoList = null;

	/**
	 * When present, this is sent as the request id in place of code.
	 */
	private String cannerid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		code = getIntent().getStringExtra("code");
		cannerid = getIntent().getStringExtra("cannerid");
		// Only read on failure, where 5 adds an extra line to the error dialog.
		request_state = getIntent().getIntExtra("request_state", 0);
		// Created before requestData so onStart can show it.
		mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		setContentView(R.layout.my_order_details_view);
		// Views must exist before requestData, because the callbacks write into them.
		findViewById();
		initView();
		requestData();
		savecookieStore();
		// Sets the initial panel visibility from the checked tab; ddxq is still null here, so no
		// tracks are pushed.
		judgeRadioGroupCheck();
	}

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);

		// 获取菜单
		mRadioGroup = (RadioGroup) findViewById(R.id.tab);
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// 订单详情
		mDingDanXiangQing = (RelativeLayout) findViewById(R.id.dingdanxiangqing);

		// 订单跟踪
		mDingDanGenZong = (RelativeLayout) findViewById(R.id.dingdangenzong);

		// 商品信息
		mShangQinXinXi = (RelativeLayout) findViewById(R.id.shangpinxinxi_veiw);

		goods_detail_info_list = (ListView) findViewById(R.id.goods_detail_info_list);
		goods_detail_info_list.setOnItemClickListener(this);
		// Attached while ddxq is null, so getCount returns 0 until a response is parsed.
		dateilInfoList = new OrderDateilInfoList();
		goods_detail_info_list.setAdapter(dateilInfoList);

		// 初始化订单详情
		initDingDanXiangQing();

		// 初始化订单跟踪
		initDingDanGenZong();
	}

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			judgeRadioGroupCheck();
		}
	};


	/**
	 * 订单详细数据请求
	 * */
	private void requestData() {
		AjaxParams params = new AjaxParams();
		// cannerid takes precedence; code is used only when no cannerid extra was passed.
		if(cannerid != null) {
			params.put("id", cannerid);
		} else {
			params.put("id", code);
		}
		
		finalHttp.get(ApiClient.baseURL + ApiClient.orderInfo, params,
				new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						// The loading dialog's confirm button leaves for OrderActivity.
						mDialog.setTitleText("正在获取数据").setContentText("返回订单界面？")
								.setConfirmText("确定")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {

											@Override
											public void onClick(
													SweetAlertDialog sweetAlertDialog) {
												Intent intent = new Intent(
														MyOrderDetailsActivity.this,
														OrderActivity.class);
												CommonUtil
														.startActivityWithAnimation(
																mActivity,
																intent);
											}
										}).show();
					}

					@Override
					public void onSuccess(Object t) {
						Log.i("data", "t:" + t.toString());
						String json = t.toString();
						// A body that is not a JSON object, such as an array or plain text, only
						// closes the loading dialog; no fields are filled.
						if(!json.startsWith("{")) {
							mDialog.dismiss();
							return;
						}
						ddxq = Global.gson.fromJson(json,
								DingDanXiangQing.class);

						// A null parse result shows an error dialog whose button goes to
						// HomePageActivity.
						if (ddxq == null) {
							SweetAlertDialog    sDialog = new SweetAlertDialog(MyOrderDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
							Log.i("here", "defalult:here in the GuiGeCanShuActivity");
							sDialog.setTitleText("订单详情为空。")
								.setConfirmText("返回主界面")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										Intent intent = new Intent(MyOrderDetailsActivity.this.mActivity, HomePageActivity.class);
										CommonUtil.startActivityWithAnimation(MyOrderDetailsActivity.this.mActivity, intent);
									}
								}).show();
						}
						
						// A fresh list replaces whatever Gson put in mTrack, so tracks come only
						// from the hand parsing below.
						ArrayList<DingDanXiangQing.Track> tracks = new ArrayList<DingDanXiangQing.Track>();
						ddxq.setmTrack(tracks);
						try {
							JSONObject jb = new JSONObject(json);
							JSONArray jarr = jb.getJSONArray("track");
							// Each entry must itself be an array: ["t1", "info"] gives a Track
							// with date "t1" and info "info", while an entry with one or three
							// elements is skipped.
							for (int i = 0; i < jarr.length(); i++) {
								JSONArray arr = jarr.getJSONArray(i);
								if (arr.length() == 2) {
									String time = arr.getString(0);
									String info = arr.getString(1);
									DingDanXiangQing.Track track = new DingDanXiangQing.Track();
									track.date = time;
									track.info = info;
									ddxq.mTrack.add(track);
								}
							}
						} catch (JSONException e) {
							// A missing or malformed "track" array ends parsing here. The tracks
							// already added are kept, and the products and setValue still run.
							e.printStackTrace();
						}
						// This refreshes only the product list. The track list is pushed to
						// mAdapter by judgeRadioGroupCheck, below and when the track tab is selected.
						dateilInfoList.notifyDataSetChanged();
						mDialog.dismiss();
						// setValue runs before judgeRadioGroupCheck, so if the tracking tab is
						// already selected, its list is filled from this response.
						setValue();
						judgeRadioGroupCheck();
						return;
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
						mDialog.dismiss();
						String msg = "";
						// Any other request_state leaves the content text empty.
						if(request_state == 5) {
							msg = "二维码数据获取错误!"; 
						}
						SweetAlertDialog    sDialog = new SweetAlertDialog(MyOrderDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
						Log.i("here", "defalult:here in the MyOrderDetailsActivity");
						sDialog.setTitleText("订单详情为空。")
						       .setContentText(msg)
							   .setConfirmText("返回主界面")
							   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							       @Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										Intent intent = new Intent(MyOrderDetailsActivity.this.mActivity, HomePageActivity.class);
										CommonUtil.startActivityWithAnimation(MyOrderDetailsActivity.this.mActivity, intent);
										// Unlike the null-result dialog, this one also finishes
										// the current activity.
										MyOrderDetailsActivity.this.mActivity.finish();
							        };
							}).show();
						return;
					}

				});
	}

	/**
	 * 初始化订单详情目录
	 */
	private void initDingDanXiangQing() {
		// If the layout has no details panel, the text views stay null.
		if (mDingDanXiangQing != null) {
			dingdanhao = (TextView) mDingDanXiangQing
					.findViewById(R.id.dingdanhao);
			dingdanjiner = (TextView) mDingDanXiangQing
					.findViewById(R.id.dingdanjiner);
			shenqingzhekou = (TextView) mDingDanXiangQing
					.findViewById(R.id.shenqingzhekou);
			shenpizhekou = (TextView) mDingDanXiangQing
					.findViewById(R.id.shenpizhekou);
			xiadanshijian = (TextView) mDingDanXiangQing
					.findViewById(R.id.xiadanshijian);
			dingdanzhuangtai = (TextView) mDingDanXiangQing
					.findViewById(R.id.dingdanzhuangtai);
		}
	}

	private void setValue() {
		// Without an order object, the labels keep their layout text.
		if (ddxq.order != null) {
			dingdanhao.setText("订  单  号：" + ddxq.order.code);

			dingdanjiner.setText("订单金额：" + ddxq.order.amount);

			shenqingzhekou.setText("申请折扣：" + ddxq.order.apply);

			shenpizhekou.setText("审批折扣：" + ddxq.order.discount);

			xiadanshijian.setText("下单时间：" + ddxq.order.datetime);

			dingdanzhuangtai.setText("订单状态：" + ddxq.order.status);
		}
	}

	/**
	 * 初始化订单跟踪目录
	 */
	private void initDingDanGenZong() {
		if (mDingDanGenZong != null) {
			mListView = (ListView) mDingDanGenZong.findViewById(R.id.listview);
			// Starts with no data; judgeRadioGroupCheck supplies the track list.
			mAdapter = new MyOrderGenZongAdapter(mActivity, null);
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void initView() {
		mTitleBar.hideRightBtn();
	}

	/**
	 * 切换选项功能
	 */
	private void judgeRadioGroupCheck() {
		// Two separate checks; a checked id that is neither rb_1 nor rb_2 changes nothing.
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
				// An empty track list shows a toast and leaves the adapter's previous contents in
				// place.
				if (ddxq.getmTrack().size() == 0) {
					CommonUtil.updateToast(mActivity, "对不起，尚未有该订单的信息");
				} else {
					mAdapter.setBean(ddxq.getmTrack());
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 订单详情数据列表适配器
	 * 
	 */
	private class OrderDateilInfoList extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 before a response and when the order has no product list.
			if (ddxq != null && ddxq.pro != null) {
				return ddxq.pro.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return ddxq.pro.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler uses position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DingDanXiangQing.Pro p = ddxq.pro.get(position);
			ViewHolder holder;
			// A new row inflates the layout and stores its views in a holder; a recycled row
			// reuses the holder from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.order_dateile_list_item, null, true);
				holder.shangpinjianjie = (TextView) convertView
						.findViewById(R.id.shangpinjianjie);
				holder.shuliang = (TextView) convertView
						.findViewById(R.id.shuliang);
				holder.danjia = (TextView) convertView
						.findViewById(R.id.danjia);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.shangpinjianjie.setText(p.name);
			holder.shuliang.setText("数量：" + p.count);
			holder.danjia.setText("单价：" + p.price);
			return convertView;
		}

		public class ViewHolder {
			public TextView shangpinjianjie, shuliang, danjia;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, DingDanXiangQingActivity.class);
		// A product with an id opens DingDanXiangQingActivity with that id; otherwise a toast is
		// shown.
		if (ddxq != null && ddxq.pro.get(position).id != null) {
			intent.putExtra("id", ddxq.pro.get(position).id);
			CommonUtil.startActivityWithAnimation(mActivity, intent);
		} else {
			CommonUtil.updateToast(mActivity, "该订单尚未有购买产品");
		}
	}
}
