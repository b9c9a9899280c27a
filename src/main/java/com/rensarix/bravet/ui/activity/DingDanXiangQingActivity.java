/*
 * Shows one order's product. The id from the starting Intent is sent to the order product
 * endpoint, and the JSON reply is parsed into a DingDanXiangQingX. The content area is then filled
 * with either a detail view or a spec view. Two radio buttons switch between those views, and each
 * switch rebuilds the chosen view from the same parsed object. That object is shared state: tab
 * taps are ignored until the request has filled it, and its feature lists are rebuilt from the raw
 * JSON after Gson has run.
 */
package com.rensarix.bravet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.cangku.model.DingDanXiangQingX;
import com.lantanex.cangku.model.DingDanXiangQingX.Fixedfeature;
import com.lantanex.cangku.model.DingDanXiangQingX.Matchfeature;
import com.lantanex.view.GoodsDetailView;
import com.lantanex.view.GoodsSpecView;
import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class DingDanXiangQingActivity extends BaseActivity{
	/**
	 * Read from the Intent extra "id", so it is null when the extra is absent; it is sent as the
	 * Id query parameter.
	 */
	private String id = null;
	private ExTitleBar mTitleBar;
	/**
	 * Set only by a successful JSON reply and null until then, which is what the click guard
	 * checks.
	 */
	private DingDanXiangQingX ddxqx;
	private GoodsDetailView goodsDetailView = null;
	private LinearLayout mContentLayout = null;
	private GoodsSpecView mGoodsSpecView;
	private SweetAlertDialog mDialog = null;
	private FinalBitmap finalBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_xiang_qing_view);
		mDialog = new SweetAlertDialog(this, 6);

		findViewById();
		initView();
		// The id must be read before requestData, which sends it.
		id = this.getIntent().getStringExtra("id");
		Log.i("data", "id:" + id);
		// Must exist before the reply arrives, because the success path calls switchView(true),
		// which loads the product image through it.
		finalBitmap = FinalBitmap.create(this);
		requestData();
		savecookieStore();
	}

	/**
	 * rb_2 is the spec tab and rb_1 the detail tab, and both use mClickListener.
	 */
	private RadioButton mGuiGeCanShu, mGoodsDetail;

	@Override
	protected void findViewById() {
		mTitleBar = (ExTitleBar) findViewById(R.id.title_bar);
		mContentLayout = (LinearLayout) findViewById(R.id.shangpinxiangqing);
		mGuiGeCanShu = (RadioButton) findViewById(R.id.rb_2);
		mGuiGeCanShu.setOnClickListener(mClickListener);
		mGoodsDetail = (RadioButton) findViewById(R.id.rb_1);
		mGoodsDetail.setOnClickListener(mClickListener);
	}

	/**
	 * Tab handler: the selected tab is painted gray and the other white, and the title text
	 * follows the selected tab. Until the detail has arrived a tap does nothing.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ddxqx == null) {
				return;
			}
			if (mGuiGeCanShu.getId() == v.getId()) {
				switchView(false);
				mTitleBar.mTitleName.setText("规格参数");
				mGoodsDetail.setBackgroundColor(getResources().getColor(R.color.white));
				mGuiGeCanShu.setBackgroundColor(getResources().getColor(R.color.gray));
			} else if (mGoodsDetail.getId() == v.getId()) {
				switchView(true);
				mTitleBar.mTitleName.setText("商品详情");
				mGoodsDetail.setBackgroundColor(getResources().getColor(R.color.gray));
				mGuiGeCanShu.setBackgroundColor(getResources()
				        .getColor(R.color.white));
			}
		}
	};

	/**
	 * Needs ddxqx to be non-null. The old view is removed first, so only one view is shown at a
	 * time. true adds a new GoodsDetailView and loads its image only when baseis.imgurl is
	 * non-empty; false adds a new GoodsSpecView.
	 */
	private void switchView(boolean isSwitch) {
		mContentLayout.removeAllViews();

		if (isSwitch) {
			goodsDetailView = new GoodsDetailView(this, ddxqx);
			if (!TextUtils.isEmpty(ddxqx.baseis.imgurl)) {
				finalBitmap.display(goodsDetailView.image,
				        ApiClient.baseImageURL + ddxqx.baseis.imgurl);
			}
			mContentLayout.addView(goodsDetailView);
		} else {
			mGoodsSpecView = new GoodsSpecView(this, ddxqx);
			mContentLayout.addView(mGoodsSpecView);
		}
	}

	@Override
	protected void initView() {
		mTitleBar.hideRightBtn();
		mTitleBar.mTitleName.setText("商品详情");
	}

	private void requestData(){
		AjaxParams params=new AjaxParams();
		params.put("Id", id);
		finalHttp.get(ApiClient.baseURL+ApiClient.orderProInfo, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				mDialog.setTitleText("正在获取数据").show();
			}
			@Override
			public void onSuccess(Object t) {
				Log.i("data", "t:"+t.toString());
				String json=t.toString();

				// Only a body that starts as a JSON object is handled; any other response only
				// closes the dialog.
				mDialog.dismiss();
				if(json.startsWith("{")){
					ddxqx=Global.gson.fromJson(json, DingDanXiangQingX.class);
					// A status of "0" is handled as an error: the server message is shown as a
					// toast and the screen closes without building a view.
					if(ddxqx.status.equals("0")){
						CommonUtil.updateToast(mActivity, ddxqx.message);
						finish();
						return;
					}
					ArrayList<Fixedfeature> fieds=new ArrayList<DingDanXiangQingX.Fixedfeature>();
					ArrayList<Matchfeature> matchs=new ArrayList<DingDanXiangQingX.Matchfeature>();
					// Both feature arrays are read again with org.json, and the results replace
					// what Gson produced. On a JSONException the trace is printed, any list
					// already assigned stays, and switchView(true) still runs. For example, if
					// "matchfeature" is missing, fieds is replaced but matchs keeps its Gson
					// value.
					try {
						JSONObject jobj=new JSONObject(json);
						JSONArray jarr=jobj.getJSONArray("fixedfeature");
						for(int i=0;i<jarr.length();i++){
							JSONObject fixedObj=jarr.getJSONObject(i);
							String featureName=fixedObj.getString("FeatureName");
							String featureValueName=fixedObj.getString("FeatureValueName");
							Fixedfeature fixedfeature=new Fixedfeature();
							fixedfeature.FeatureName=featureName;
							fixedfeature.FeatureValueName=featureValueName;
							fieds.add(fixedfeature);
						}
						ddxqx.fieds=fieds;
						JSONArray jmatchArr=jobj.getJSONArray("matchfeature");
						for(int i=0;i<jmatchArr.length();i++){
							JSONObject jmatchObj=jmatchArr.getJSONObject(i);
							Matchfeature matchfeature=new Matchfeature();
							matchfeature.FeatureName=jmatchObj.getString("FeatureName");
							matchfeature.FeatureValueName=jmatchObj.getString("FeatureValueName");
							matchs.add(matchfeature);
						}
						ddxqx.matchs=matchs;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					switchView(true);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request only closes the dialog and logs. The content stays empty and
				// the tabs stay inert because ddxqx is still null.
				mDialog.dismiss();
				Log.i("data", "errorNo:"+errorNo+" strMsg:"+strMsg);
			}
		});
	}
}
