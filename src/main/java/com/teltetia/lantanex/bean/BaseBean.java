/*
 * Generic Gson response wrapper. It holds status and totalcount, a list read from the JSON key
 * "result", and a nested Orderlist whose total and list come from "total" and "rows". A key
 * missing from the JSON leaves its field at null or 0.
 */
package com.teltetia.lantanex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseBean<T> {

    public Orderlist<T> getOrderlist() {
        return orderlist;
    }

    private Orderlist<T> orderlist;

    public ArrayList<T> getData() {
        return data;
    }

    @SerializedName("result")
    private ArrayList<T> data;


    public int getTotalcount() {
        return totalcount;
    }

    public int getStatus() {
        return status;
    }

    @SerializedName("totalcount")
    private int totalcount;

    @SerializedName("status")
    private int status;
    public static class Orderlist<T> {
        public int total;

        @SerializedName("rows")
        public ArrayList<T> data;

    }
}
