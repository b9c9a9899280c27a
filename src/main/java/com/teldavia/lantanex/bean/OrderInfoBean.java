/*
 * Order-detail reply: status and message, one Order header, one Dispatch record, and lists of
 * Product rows and Track entries. Every field is public and is read or filled directly.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class OrderInfoBean {

	public String status;

	public String message;

	public Order order;

	public Dispatch dispatch;

	public ArrayList<Product> pro;

	public ArrayList<Track> track;

	/**
	 * Pairs an info text with its date string.
	 */
	public static class Track {

		public String info;

		public String date;

	}

	public static class Product {

		public String imgurl;

		public String name;

		/**
		 * A boxed Integer, so it stays null when no value is set.
		 */
		public Integer count;
		/** 单价 */
		public String price;

	}

	public static class Dispatch {

		/** 收货人 */
		public String consignee;

		/** 物流 */
		public String express;

		/** 收货日期 */
		public String date;

	}

	public static class Order {

		/** 订单编号 */
		public String code;

		/** 提交订单日期 */
		public String datetime;

		/** 总金额 */
		public String amount;

		/** 订单状态 */
		public String status;

	}

}
