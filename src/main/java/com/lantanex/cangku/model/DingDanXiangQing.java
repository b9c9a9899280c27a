/*
 * Plain data holder for order details. It has three parts: a list of dated Track entries, a list
 * of Pro product rows and an Order summary, plus a status string. Every nested value is a String,
 * including count, price and amount, so numeric use needs parsing.
 */
package com.lantanex.cangku.model;

import java.util.ArrayList;

public class DingDanXiangQing {
    public ArrayList<Track> mTrack;
    public ArrayList<Track> getmTrack() {
        return mTrack;
    }

    public void setmTrack(ArrayList<Track> mTrack) {
        this.mTrack = mTrack;
    }

    public static final class Track{
        public String date;
        public String info;
    }
    public ArrayList<Pro> pro;
    public static final class Pro{
    	public String id;
    	public String name;
    	public String imgurl;
    	public String count;
    	public String price;
    }
    public Order order;
    public static final class Order{
        public String apply;
        public String status;
        public String code;
        public String datetime;
        public String amount;
        public String discount;
    }
    public String status;
}
