/*
 * Binds a list of Track entries to rows that show each entry's date and info text, reusing rows
 * through a ViewHolder kept in the view's tag.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantanex.cangku.model.DingDanXiangQing.Track;
import com.teldavia.lantanex.R;

import java.util.ArrayList;

/**
 * Tracking rows of an order: the date and what happened.
 */
public class MyOrderGenZongAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so the list shows no rows.
     */
    private ArrayList<Track> tracks;

    public MyOrderGenZongAdapter(Context context, ArrayList<Track> tracks) {
        mContext = context;
        this.tracks = tracks;
    }

    /**
     * The caller must call notifyDataSetChanged.
     */
    public void setBean(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its two text views are looked up once; recycled rows get
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_order_gen_zong_item, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.track_date);
            holder.info = (TextView) convertView.findViewById(R.id.track_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Track track = tracks.get(position);
        holder.date.setText(track.date);
        holder.info.setText(track.info);
        return convertView;
    }

    public class ViewHolder {
        public TextView date;
        public TextView info;
    }
}
