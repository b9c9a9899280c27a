/*
 * Dialog-style screen for viewing an existing picture or picking a new one from the gallery and
 * uploading it. onCreate reads the ImgPath extra and shows the view button only when the extra has
 * text; that button opens TempLiveImgActivity with the full image URL. The upload button starts a
 * gallery pick, the returned content Uri is turned into a file path, and after a confirm dialog
 * the file is posted to the upload endpoint. The path from a JSON reply goes back to the caller
 * under photo_path with result code 1, and the screen finishes.
 */
package com.rensarix.bravet.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.UploadReply;
import com.teldavia.lantanex.ui.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ManagePictureActivity extends BaseActivity implements View.OnClickListener {

	private static final int TO_SELECT_PICTURE = 3;
	private static final String TAG = "SelectPictureActivity";
	private LinearLayout dialogLayout;
	private Button checkpictureBtn;
	private Button uploadpictureBtn;
	private Button cancelBtn;
	private SweetAlertDialog mDialog=null;
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * This is the result code the caller receives along with KEY_PHOTO_PATH after a successful
	 * upload.
	 */
	public static final int RESULT_CODE_ONE = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	private FinalBitmap mBitmap=null;
	private UploadReply uploadReply;
	private String TempLiveImgPath;
	private Intent intent;
	private Intent resultIntent;
	private Uri photoUri;
	private String picPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_picture);
		mDialog=new SweetAlertDialog(this, 6);
		findViewById();
		this.intent = getIntent();
		this.TempLiveImgPath = intent.getStringExtra("ImgPath");
		// The view button is shown only when the ImgPath extra is present and non-empty; otherwise
		// it is hidden.
		if ((this.TempLiveImgPath!= null)&&this.TempLiveImgPath!=""&&this.TempLiveImgPath.length()!= 0)
		{
			this.checkpictureBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			this.checkpictureBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the dialog background, or on any other id such as the cancel button, closes the
		// screen without setting a result.
		case R.id.dialog_layout:
			finish();
			break;
		case R.id.btn_check_picture:
			check_picture(TempLiveImgPath);
			break;
		case R.id.btn_upload_picture:
			upload_picture();
			// savecookieStore runs as soon as the pick starts, before any picture has been chosen.
			savecookieStore();
			break;
		default:
			finish();
			break;
		}
	}

	private void upload_picture() {
		Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and do_picpicture is given every request code; a cancelled
		// pick does nothing and leaves the screen open.
		if (resultCode == RESULT_OK) {
			do_picpicture(requestCode, data);//取出选中图片的路径
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void do_picpicture(int requestCode, Intent data) {
		// The returned intent and its Uri are checked only for the gallery request, and each
		// failure shows its own numbered error toast and stops.
		if(requestCode == SELECT_PIC_BY_PICK_PHOTO){
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错error 1", Toast.LENGTH_LONG).show();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null ) {
				Toast.makeText(this, "选择图片文件出错error 2", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Looks up the file path behind the content Uri through its DATA column. If the cursor is
		// null, picPath keeps its earlier value; without that column or a row it is null.
		String[] projection = { MediaStore.Images.Media.DATA };

        Cursor cursor = managedQuery(photoUri, projection, null, null,null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
			picPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
        }

        Log.i(TAG, "imagePath =" + picPath);
		// When a path is found, the user must confirm before the upload. Confirm closes the dialog
		// and uploads the file; cancel finishes the screen.
		if (picPath != null
				) {
			SweetAlertDialog eDialog = new SweetAlertDialog(ManagePictureActivity.this, SweetAlertDialog.WARNING_TYPE);
			eDialog.setTitleText("确定上传图片?")
					.setContentText(null)
					.setCancelText("取消")
					.setConfirmText("确定")
					.showCancelButton(true)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							UpLoadPicture(picPath);
						}
					})
					.show();
			eDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							finish();
						}
					});
		} else
		{
			Toast.makeText(this,"选择文件不正确！",Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void findViewById() {
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		checkpictureBtn = (Button) findViewById(R.id.btn_check_picture);
		checkpictureBtn.setOnClickListener (this);
		uploadpictureBtn = (Button) findViewById(R.id.btn_upload_picture);
		uploadpictureBtn .setOnClickListener(this);
		cancelBtn = (Button)findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		// resultIntent is the launching intent. A successful upload adds photo_path to it and
		// sends it back as the result.
		resultIntent=getIntent();
	}
	
	@Override
	protected void initView() {
		
	}

	/**图片上传
	 */
	public void UpLoadPicture(String imagepath) {
		AjaxParams params = new AjaxParams();
		// path is sent as the fixed value tmpliveImg, next to the picture file.
		params.put("path", "tmpliveImg");
		// A missing file is logged and told, and nothing is sent.
		try {
			params.put("picture",new File(imagepath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this,"选择文件不正确！",Toast.LENGTH_LONG).show();
			return;
		}
		// ApiClient.UpLoadPicture is used as the whole URL without baseURL, unlike the other
		// requests in these screens.
		finalHttp.post(ApiClient.UpLoadPicture, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						mDialog.setTitleText("正在上传").show();
					}
					@Override
					public void onSuccess(Object t) {
						String json = t.toString();
						Log.i("Data", t.toString());
						Log.i(TAG, "上传成功");
						// A reply that does not start with { is passed to onFailure with the body
						// as the message, so it closes the dialog and shows the same failure toast
						// as a network error.
						if (json.startsWith("{")) {
							uploadReply = Global.gson.fromJson(t.toString(),UploadReply.class);
							savecookieStore();
							resultIntent.putExtra(KEY_PHOTO_PATH,uploadReply.path);
							setResult(RESULT_CODE_ONE,resultIntent);
							mDialog.dismiss();
							finish();
						} else {
							onFailure(null, 0, json);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						mDialog.dismiss();
						Toast.makeText(ManagePictureActivity.this,"上传失败,请重新上传。",Toast.LENGTH_LONG).show();
						Log.i(TAG, "上传失败");
					}
				});
	}
	
	public void check_picture(String TempLiveImgPath)
	{
		// The stored relative path is joined to baseImageURL, e.g. a/b.jpg becomes baseImageURL
		// followed by a/b.jpg. This screen finishes after it starts the viewer.
		String ImgPath = ApiClient.baseImageURL+TempLiveImgPath;
	
		Intent data = new Intent(this, TempLiveImgActivity.class);
		data.putExtra("ImgPath",ImgPath);
		startActivity(data);
		finish();
	}
}
