/*
 * Shows SongZhuangGuagelist.SendInstallGauge records as rows of
 * song_zhuang_dan_gauge_listview_item, with setBeans appending to one list read by getCount,
 * getItem and getView. Each row maps MeasureType to a label, marks whether TempLiveImgPath is set
 * with a tick drawable or a white background, and copies the number, client name, phone and
 * address as text. Views are cached in a ViewHolder tag so recycled rows skip the lookups.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.SongZhuangGuagelist;

import java.util.ArrayList;

public class SongZhuangDanGaugeAdapte extends BaseAdapter {

    private Context mActivity;
    /**
     * Appends the given records after those already held, so repeated pages accumulate; a null
     * argument adds nothing.
     */
    public void setBeans(ArrayList<SongZhuangGuagelist.SendInstallGauge> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }
    public ArrayList<SongZhuangGuagelist.SendInstallGauge> getBeans() {
        return beans;
    }

    /**
     * Created empty in the constructor and grown only by setBeans; getBeans returns this same
     * list.
     */
    private ArrayList<SongZhuangGuagelist.SendInstallGauge> beans;

    public SongZhuangDanGaugeAdapte(Context mActivity) {
        this.mActivity = mActivity;
        beans = new ArrayList<SongZhuangGuagelist.SendInstallGauge>();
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
        SongZhuangGuagelist.SendInstallGauge bean = beans.get(position);
        // A new row inflates the layout and stores its views in a ViewHolder tag; a recycled row
        // reuses that tag.
        if (converView == null) {
            mViewHolder = new ViewHolder();
            converView = LayoutInflater.from(mActivity).inflate(
                    R.layout.song_zhuang_dan_gauge_listview_item, null, true);

            mViewHolder.mItem = (LinearLayout) converView
                    .findViewById(R.id.liangchiView);
            mViewHolder.bianhao = (TextView) converView
                    .findViewById(R.id.bianhao);
            mViewHolder.leixing = (TextView) converView
                    .findViewById(R.id.leixing);
            mViewHolder.mingcheng = (TextView) converView
                    .findViewById(R.id.mingcheng);
            mViewHolder.shouji = (TextView) converView
                    .findViewById(R.id.shouji);
            mViewHolder.dizhi = (TextView) converView
                    .findViewById(R.id.dizhi);
            mViewHolder.imageView = (ImageView) converView
                    .findViewById(R.id.imageView);
            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }
        // MeasureType is converted up to three times; 0, 1 and 2 each get a label and any other
        // number leaves leixing unchanged.
        if(Integer.valueOf(bean.MeasureType).intValue()==0){
            mViewHolder.leixing.setText("DIY");
        }else if(Integer.valueOf(bean.MeasureType).intValue()==1){
            mViewHolder.leixing.setText("预约上门");
        }else if(Integer.valueOf(bean.MeasureType).intValue()==2){
            mViewHolder.leixing.setText("主动上门");
        }
        // A non-empty TempLiveImgPath shows the tick drawable, and a null or empty one paints the
        // background white. The second condition is the exact negation of the first, so one branch
        // always runs and a recycled row cannot keep the previous row's tick.
        if(bean.TempLiveImgPath!=null&&!bean.TempLiveImgPath.equals("")){
            mViewHolder.imageView.setBackgroundResource(R.drawable.tick);
        }else if(bean.TempLiveImgPath==null||bean.TempLiveImgPath.equals("")){
            mViewHolder.imageView.setBackgroundColor(Color.WHITE);
        }

        mViewHolder.bianhao.setText(bean.MeasureNO);
        mViewHolder.mingcheng.setText(bean.ClientName);
        mViewHolder.shouji.setText(bean.Phone);
        mViewHolder.dizhi.setText(bean.Address);

        return converView;
    }

    public class ViewHolder {
        public LinearLayout mItem;
        // 量尺编号
        public TextView bianhao;
        // 量尺类型
        public TextView leixing;
        // 客户名称
        public TextView mingcheng;
        // 用户手机
        public TextView shouji;
        // 用户地址
        public TextView dizhi;
        // 现场图片标记
        public ImageView imageView;
    }
}
