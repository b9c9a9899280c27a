/*
 * Lists SongZhuanglist.SendInstall records as rows of song_zhuang_dan_listview_item. setBeans
 * appends to one list that getCount, getItem and getView read, and getView turns each record's
 * status code into a fixed label. Views are looked up once per new row and cached in a ViewHolder
 * tag for recycled rows.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SongZhuanglist;

import java.util.ArrayList;

public class SongZhuangDanAdapter extends BaseAdapter {

    private Context mActivity;
    /**
     * Appends the given records after those already held, so repeated pages accumulate; a null
     * argument adds nothing.
     */
    public void setBeans(ArrayList<SongZhuanglist.SendInstall> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }
    public ArrayList<SongZhuanglist.SendInstall> getBeans() {
        return beans;
    }

    /**
     * Created empty in the constructor and grown only by setBeans; getBeans returns this same
     * list.
     */
    private ArrayList<SongZhuanglist.SendInstall> beans;

    public SongZhuangDanAdapter(Context mActivity) {
        this.mActivity = mActivity;
        beans = new ArrayList<SongZhuanglist.SendInstall>();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        SongZhuanglist.SendInstall bean = beans.get(position);
        if (converView == null) {
            mViewHolder = new ViewHolder();
            converView = LayoutInflater.from(mActivity).inflate(
                    R.layout.song_zhuang_dan_listview_item, null, true);

            mViewHolder.mItem = (LinearLayout) converView
                    .findViewById(R.id.item_id);
            mViewHolder.orderMoney = (TextView) converView
                    .findViewById(R.id.orderMoney);
            mViewHolder.orderTracking = (TextView) converView
                    .findViewById(R.id.orderTracking);
            mViewHolder.bianhaozhi = (TextView) converView
                    .findViewById(R.id.bianhaozhi);
            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }
        // The view named orderMoney shows the order number, not an amount.
        mViewHolder.bianhaozhi.setText(bean.SendInstallNo);
        mViewHolder.orderMoney.setText(bean.OrderNo);
        // SendInstallStatus values "0" to "3" each pick one fixed label; any other value sets no
        // text on orderTracking. equals is called on the status, so it must not be null.
        if(bean.SendInstallStatus.equals("0")){
            mViewHolder.orderTracking.setText("送装状态：未入仓");
        }else if(bean.SendInstallStatus.equals("1")){
            mViewHolder.orderTracking.setText("送装状态：已入仓");
        }else if(bean.SendInstallStatus.equals("2")){
            mViewHolder.orderTracking.setText("送装状态：已出仓");
        }else if(bean.SendInstallStatus.equals("3")){
            mViewHolder.orderTracking.setText("送装状态：已安装");
        }

        return converView;
    }

    public class ViewHolder {
        public LinearLayout mItem;
        // 送装单编号
        public TextView bianhaozhi;
        // 订单跟踪
        public TextView orderTracking;
        // 订单编号
        public TextView orderMoney;
    }
}
