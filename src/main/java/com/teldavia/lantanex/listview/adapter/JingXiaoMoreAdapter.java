/*
 * Shows a list of TousuJianList.DataList entries, one row each, numbered from 1 and showing the
 * title, reply content, code and status. setBeans hands the adapter the list to show; until then,
 * or when it is given null, the list is empty. Each row caches its five text views in a ViewHolder
 * kept as the view's tag.
 */
package com.teldavia.lantanex.listview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.TousuJianList;

import java.util.ArrayList;

public class JingXiaoMoreAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<TousuJianList.DataList> dataList = null;

    public JingXiaoMoreAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caller's list object itself, and does not call notifyDataSetChanged, so the caller
     * must refresh the view.
     */
    public void setBeans(ArrayList<TousuJianList.DataList> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final TousuJianList.DataList data = dataList.get(position);
        ViewHolder mViewHolder;
        if (converView == null) {
            mViewHolder = new ViewHolder();
            converView = LayoutInflater.from(mActivity).inflate(R.layout.jingxiao_more_listview_item, parent, false);
            mViewHolder.wenti = (TextView) converView.findViewById(R.id.wenti);
            mViewHolder.wentizhi = (TextView) converView.findViewById(R.id.wentizhi);
            mViewHolder.kefu = (TextView) converView.findViewById(R.id.kefu);
            mViewHolder.handleCode = (TextView) converView.findViewById(R.id.handleCode);
            mViewHolder.hstatusvlue = (TextView) converView.findViewById(R.id.hstatusvlue);
            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }

        // Rows are numbered from 1, so position 0 shows "1 、 ". The reply and the code get fixed
        // Chinese labels in front, and the status is shown as it is.
        int index = position + 1;
        mViewHolder.wenti.setText(index + " 、 ");
        mViewHolder.wentizhi.setText(data.title);
        mViewHolder.kefu.setText("客服  : " + data.replycontent);
        mViewHolder.handleCode.setText("受理编号：" + data.code);
        mViewHolder.hstatusvlue.setText(data.status);
        return converView;
    }

    public class ViewHolder {
        public TextView wenti;
        public TextView wentizhi;
        public TextView kefu;
        public TextView handleCode;
        public TextView hstatusvlue;
    }
}
