/*
 * Shows full-screen the image whose path arrives in the "ImgPath" extra, and closes when the image
 * is tapped. The image is loaded on a new thread by LoadImageRunnable, which reports back through
 * handler, and the progress dialog stays up until that message arrives.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.braravo.lantanex.runable.LoadImageRunnable;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.ui.base.BaseActivity;

public class TempLiveImgActivity extends BaseActivity {
    private Intent intent=null;
    private String TempLiveImgPath=null;
    private ImageView TempliveImgView=null;
    private SweetAlertDialog mDialog=null;
	@Override
	protected void onStart() {
		super.onStart();
		setContentView(R.layout.templiveimgview);
		mDialog=new SweetAlertDialog(this,6);
		findViewById();
		intent=getIntent();
		TempLiveImgPath=intent.getStringExtra("ImgPath");
		mDialog.setTitleText("正在加载图片").show();
		new Thread(new LoadImageRunnable(handler, TempLiveImgPath)).start();	
		Log.i(TAG, TempLiveImgPath);
	}
	
	@Override
	protected void findViewById() {
	    TempliveImgView=(ImageView)findViewById(R.id.templiveimg);
	    TempliveImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TempLiveImgActivity.this.finish();
			}
		});
	}

	@Override
	protected void initView() {
		
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and may touch views.
	 */
	private Handler handler=new Handler(){
		@Override
        public void handleMessage(Message msg) {
			// A what of 1 carries the Bitmap in obj, null when loading failed. A failure or any
			// other code shows a failure toast.
			if (msg.what==1 && msg.obj != null) {
				mDialog.dismiss();
				TempliveImgView.setImageBitmap((Bitmap) msg.obj);
			}else{
				mDialog.dismiss();
				Toast.makeText(mActivity,"读取图片失败.", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
