package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanex.api.ApiClient;
import com.lantanex.cangku.model.MyOrder;
import com.teldavia.lantanex.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Shows the same order rows as MyOrderListViewAdapter, bound to order_listview_item, with an image
 * request for every row that has an image path.
 */
public class OrderListViewAdapter extends BaseAdapter {

    private Context mActivity;

    private ArrayList<MyOrder.OrderList> orders = null;

    private FinalBitmap mBitmap = null;

    public OrderListViewAdapter(Context mContext) {
        this.mActivity = mContext;
        orders = new ArrayList<MyOrder.OrderList>();
        mBitmap = FinalBitmap.create(mActivity);
    }

    /**
     * Appends myOrder.orderlist to the rows already held, so repeated calls accumulate and the same
     * page passed twice appears twice. A null orderlist adds nothing.
     */
    public void setBean(MyOrder myOrder) {
        if (myOrder.orderlist != null) {
            this.orders.addAll(myOrder.orderlist);
        }
    }

    /**
     * Returns the live backing list, so changes made through it show after notifyDataSetChanged.
     */
    public ArrayList<MyOrder.OrderList> getOrders() {
        return orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        MyOrder.OrderList order = orders.get(position);
        if (converView == null) {
            mViewHolder = new ViewHolder();
            // With a null root the layout_* attributes of the row's root element are not applied.
            converView = LayoutInflater.from(mActivity).inflate(
                    R.layout.order_listview_item, null, true);

            mViewHolder.orderNum = (TextView) converView
                    .findViewById(R.id.orderNum);

            mViewHolder.orderStatus = (TextView) converView
                    .findViewById(R.id.orderStatus);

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

        mViewHolder.desciption.setText(order.name);
        mViewHolder.orderNum.setText(order.code);
        // String concatenation turns a null status into the text "null" after the label.
        mViewHolder.orderStatus.setText("订单状态："+order.status);
        mViewHolder.orderMoney.setText(order.amount);
        mViewHolder.orderTime.setText(order.datatime);
        // A row without imgurl hides its image, so a recycled row shows no other order's picture.
        // Otherwise the URL is baseImageURL followed by imgurl.
        if(TextUtils.isEmpty(order.imgurl)){
            mViewHolder.image.setVisibility(View.INVISIBLE);
        }else{
            mViewHolder.image.setVisibility(View.VISIBLE);
            mBitmap.display(mViewHolder.image,ApiClient.baseImageURL+order.imgurl);
        }

        return converView;
    }

    public class ViewHolder {
        //订单编号
        public TextView orderNum;
        //订单状态
        public TextView orderStatus;
        //订单金额
        public TextView orderMoney;
        //下单时间
        public TextView orderTime;
        //简要描述
        public TextView desciption;
        //图片
        public ImageView image;
    }
}
