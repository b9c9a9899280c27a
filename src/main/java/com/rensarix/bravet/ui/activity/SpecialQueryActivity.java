/*
 * Looks up one complaint record by the number typed into the edit field and shows its details.
 * Tapping the query button sends the trimmed text as Id in a GET request. A JSON body is parsed
 * into SpecialMesgs; when its status reads true, the data view is filled and made visible, and
 * otherwise an error dialog shows the server's message.
 */
package com.rensarix.bravet.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.lantanex.view.SpecialQueryDataView;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SpecialMesgs;
import com.teldavia.lantanex.ui.base.BaseActivity;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SpecialQueryActivity extends BaseActivity {
	private ExTitleBar mTitleBar=null;
	private SweetAlertDialog mDialog=null;
	private Button BtnQuery;
	private EditText AcceptanceEdit;
	private SpecialQueryDataView specialQueryDataView;
	private SpecialMesgs spMesgs=null;
	
	@Override
	protected void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		setContentView(R.layout.special_show);
		// The progress dialog is built once here and reused for every query.
		mDialog=new SweetAlertDialog(mActivity,6);
		findViewById();
		initView();
		// Each tap sends a new query, then calls savecookieStore.
		BtnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetOAMessages();
				savecookieStore();
			}
		});
	}

	@Override
	protected void findViewById() {
		mTitleBar=(ExTitleBar)findViewById(R.id.title_bar);
		BtnQuery=(Button)findViewById(R.id.btnQuery);
		AcceptanceEdit=(EditText)findViewById(R.id.Acceptance);
		specialQueryDataView=(SpecialQueryDataView) findViewById(R.id.special_query);
	}

	@Override
	protected void initView() {
		mTitleBar.setTitleName("客诉单查询");
		mTitleBar.hideRightBtn();
	}
	
	private void GetOAMessages(){
		 AjaxParams params=new AjaxParams();	 
		    // The text is only trimmed, so an empty field is still sent as an empty Id.
		    params.put("Id", AcceptanceEdit.getText().toString().trim());
			finalHttp.get(ApiClient.baseURL+ApiClient.SpecialQuery, params, new AjaxCallBack<Object>(){
				@Override
				public void onStart() {
					mDialog.setTitleText("正在获取数据").show();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					mDialog.dismiss();
					Toast.makeText(mActivity,"读取受理单信息失败!", Toast.LENGTH_SHORT).show();
					Log.i("data", "errorNo:" + errorNo + " strMsg:" + strMsg);
				}

				@Override
				public void onSuccess(Object t) {
					// Dismissed first, so the dialog also closes when the body is not JSON and
					// nothing else follows.
					mDialog.dismiss();
					String data=t.toString();
				    Log.i("data", "t:" + t.toString());
					if (data.startsWith("{")) {
						spMesgs=Global.gson.fromJson(data, SpecialMesgs.class);
				    // status is compared as trimmed text, so a value printing as " true " counts
				    // as success, while anything else, such as "True", goes to the error branch.
				    if (spMesgs.status.toString().trim().equals("true")) {
						Toast.makeText(mActivity,"读取受理单信息成功!", Toast.LENGTH_SHORT).show();
						specialQueryDataView.setQueryEdittext(spMesgs);
						// The view stays hidden until the first successful query fills it; a later
						// failed query leaves the earlier result on screen.
						specialQueryDataView.setVisibility(View.VISIBLE);
					}else{
						// A fresh error dialog is made for each failure and closed by its own
						// confirm button.
						new SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE)
			            .setTitleText("读取信息失败")
			            .setContentText(spMesgs.message)
			            .setConfirmText("确定")
			            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
							}
						})
			            .show();
					}
				  }
				}
			});
	}
}
