/*
 * Turns the orders of one or more MyOrder results into list rows, inflating my_order_listview_item
 * for each new row and refilling its text and image every time a row is shown. setBean appends to
 * the single orderLists list that getCount, getItem and getView all read, so the caller adds data
 * and then refreshes the list. Row images load through the FinalBitmap instance created in the
 * constructor from the same Activity used for inflating.
 */
package com.teldavia.lantanex.listview.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.lantanex.cangku.model.MyOrder;
import com.teldavia.lantanex.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MyOrderListViewAdapter extends BaseAdapter {

    private Activity mActivity;

    /**
     * Rows in display order; every setBean call grows it, nothing here clears it, and getBeans
     * hands out this same list.
     */
    private ArrayList<MyOrder.OrderList> orderLists = null;

    private FinalBitmap finalBitmap = null;

    public MyOrderListViewAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        orderLists = new ArrayList<MyOrder.OrderList>();
        finalBitmap = FinalBitmap.create(mActivity);
    }

    /**
     * Copies each entry of myOrder.orderlist onto the end of the held rows, so two pages of 10
     * give 20 rows; a null orderlist adds nothing, and myOrder itself must not be null.
     */
    public void setBean(MyOrder myOrder) {
        if (myOrder.orderlist != null) {
            for (int i = 0; i < myOrder.orderlist.size(); i++) {
                orderLists.add(myOrder.orderlist.get(i));
            }
        }
    }

    public ArrayList<MyOrder.OrderList> getBeans() {
        return orderLists;
    }

    @Override
    public int getCount() {
        return orderLists.size();
    }

    @Override
    public Object getItem(int position) {
        return orderLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        MyOrder.OrderList order = orderLists.get(position);
        // A new row inflates the layout and caches its views in a ViewHolder stored as the tag,
        // while a recycled row reads that tag back and skips the findViewById lookups.
        if (converView == null) {

            mViewHolder = new ViewHolder();
            converView = LayoutInflater.from(mActivity).inflate(
                    R.layout.my_order_listview_item, null, true);

            mViewHolder.mItem = (LinearLayout) converView
                    .findViewById(R.id.item_id);

            mViewHolder.orderNum = (TextView) converView
                    .findViewById(R.id.orderNum);

            mViewHolder.orderTracking = (TextView) converView
                    .findViewById(R.id.orderTracking);

            mViewHolder.orderMoney = (TextView) converView
                    .findViewById(R.id.orderMoney);

            mViewHolder.orderTime = (TextView) converView
                    .findViewById(R.id.orderTime);

            mViewHolder.desciption = (TextView) converView
                    .findViewById(R.id.desciption);

            mViewHolder.image = (ImageView) converView
                    .findViewById(R.id.image);

            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }
        mViewHolder.orderMoney.setText(order.amount);
        mViewHolder.desciption.setText(order.name);
        mViewHolder.orderNum.setText(order.code);
        mViewHolder.orderTime.setText(order.datatime);
        mViewHolder.orderTracking.setText("订单状态："+order.status);
        // A null or empty imgurl makes the image INVISIBLE, which keeps its space in the row;
        // otherwise the picture is fetched from baseImageURL followed by the relative imgurl.
        if(TextUtils.isEmpty(order.imgurl)){
            mViewHolder.image.setVisibility(View.INVISIBLE);
        }else{
            mViewHolder.image.setVisibility(View.VISIBLE);
            finalBitmap.display(mViewHolder.image,ApiClient.baseImageURL+order.imgurl);
        }

        return converView;
    }

    /**
     * Holds one row's views so getView can refill them without looking them up again.
     */
    public class ViewHolder {
        public LinearLayout mItem;
        // 订单编号
        public TextView orderNum;
        // 订单跟踪
        public TextView orderTracking;
        // 订单金额
        public TextView orderMoney;

        public TextView orderTime;

        public TextView desciption;

        public ImageView image;
    }
}
