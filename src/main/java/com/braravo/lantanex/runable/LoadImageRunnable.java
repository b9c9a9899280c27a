/*
 * Runnable that downloads an image with HTTP GET, decodes it scaled down toward a height of about
 * 200 pixels, and posts the Bitmap to the given Handler in a message with what = 1. Because run
 * does network I/O, Android requires it to run off the main thread. The Handler delivers the
 * message on its own looper's thread. A failed download or decode still sends the message, with a
 * null obj.
 */
package com.braravo.lantanex.runable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LoadImageRunnable implements Runnable {
	
	private Handler handler;
	private String Url;
	private Bitmap bitmap;
	
	public LoadImageRunnable(Handler handle, String url){
		this.handler = handle;
		this.Url = url;
	}

	@Override
	public void run() {

		Message msg = new Message();
		msg.what = 1;
		// obj is null when the download fails or the bytes do not decode.
		msg.obj = loadImageFromNetWork();
		handler.sendMessage(msg);
		System.out.println("加载图片信息成功!");
	}
	
	private Bitmap loadImageFromNetWork(){
		//通过网址加载图片
		byte[] data;
		data = getImageFromUrl(Url);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options(); //只读图片图片大小
		// The first pass decodes bounds only, filling outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds =false; //是否只想得到图片的宽和高
		
		// The sample size is the integer part of height/200, but at least 1. A 900-pixel-tall
		// image gives 4, about 225 pixels after decoding, and a 150-pixel one gives 1.
		int heightRatio = (int) (options.outHeight/200.0f);
		if(heightRatio<=0){
			heightRatio=1;
		}
		options.inSampleSize = heightRatio;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		
	}
	
	
	public byte[] getImageFromUrl(String Url) {
		int code = -1;
		URL url = null;
		byte[] data = null;
		InputStream inStream = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(Url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true); // 允许输入流
			conn.setRequestMethod("GET");
			// 6000 ms connect timeout. Expiry surfaces as an IOException, caught below, and leaves
			// data null.
			conn.setConnectTimeout(6000); //设置超时6秒
			inStream = conn.getInputStream(); //获取图片数据
			code = conn.getResponseCode();
			// Only a 200 response is read into bytes. Any other code leaves data null.
			if (code == HttpURLConnection.HTTP_OK) {
				data = readInputStream(inStream);
			} else {
				System.out.println("发生异常!");
			}
			bitmap = BitmapFactory.decodeStream(inStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	/**
	 * 从输入流中获取字节数组
	 */
	private byte[] readInputStream(InputStream inStream) {
		// Copies the stream in 1024-byte chunks until read returns -1. An IOException mid-read
		// returns null and drops the bytes read so far.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		byte[] data = bout.toByteArray();

		try {

			inStream.close();
			bout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;

	}

}
