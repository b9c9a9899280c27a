/*
 * Displays the SendOrderDetail.Details entries passed to the constructor, one
 * songzhuangdanxiangqing_listview_item row each, showing part number, quantity, processed quantity
 * and an image loaded by FinalBitmap. There is no setter: the list given at construction is the
 * data.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SendOrderDetail;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class SongZhuangDanXiangQingAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<SendOrderDetail.Details> details;
	private FinalBitmap finalBitmap = null;

	/**
	 * 构造函数将使用上下文以及数据
	 * @param context
	 * @param details
	 */
	public SongZhuangDanXiangQingAdapter(Context context, ArrayList<SendOrderDetail.Details> details){
		this.context = context;
		// Keeps the caller's list itself, not a copy, so entries added to it appear after
		// notifyDataSetChanged; a null list yields zero rows.
		this.details = details;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return details == null ? 0 : details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(converView == null){
			mViewHolder = new ViewHolder();
			// Inflating against parent with attachToRoot false gives the row layout params from
			// the list without adding it to the list.
			converView = LayoutInflater.from(context).inflate(R.layout.songzhuangdanxiangqing_listview_item,parent,false);
			mViewHolder.image              = (ImageView) converView.findViewById(R.id.image);
			mViewHolder.liaohao              = (TextView) converView.findViewById(R.id.bianhaozhi);
			//送装数量
			mViewHolder.sum      = (TextView) converView.findViewById(R.id.orderMoney);
			//到货数量
			mViewHolder.daohuoSum      = (TextView) converView.findViewById(R.id.orderTracking);
			converView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)converView.getTag();
		}
		SendOrderDetail.Details item = details.get(position);
		// Concatenating with an empty string turns pn and Num into strings, whatever their type.
		mViewHolder.liaohao.setText(item.pn+"");
		mViewHolder.sum.setText(item.Num+"");
		mViewHolder.daohuoSum.setText("处理数量："+item.ReceiveNum);
			// Every row requests an image, with ImageUrl appended to baseImageURL.
			finalBitmap.display(mViewHolder.image,ApiClient.baseImageURL+item.ImageUrl);
		return converView;
	}
	public class ViewHolder{
		/**
		 * 料号
		 */
		TextView liaohao;
		/**
		 * 商品数量
		 */
		TextView sum;
		/**
		 * 到货数量
		 */
		TextView daohuoSum;
		/**
		 * 图片
		 */
		ImageView image;
	}
}
