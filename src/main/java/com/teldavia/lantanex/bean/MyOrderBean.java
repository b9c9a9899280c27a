package com.teldavia.lantanex.bean;

import java.util.ArrayList;

/**
 * status is an int defaulting to 0; orderlist stays null until assigned.
 */
public class MyOrderBean {

	/** 状态 */
	public int status;

	/** 返回消息 */
	public String message;

	/** 订单列表 */
	public ArrayList<OrderList> orderlist;

	public static class OrderList {
		/** 标识 */
		public String id;
		/** 编号 */
		public String code;
		/** 时间 */
		public String datatime;
		/** 金额 */
		public String amount;
		/** 状态 */
		public String status;
		/** 订单名 */
		public String name;
		/** 图片url */
		public String imgurl;
	}

}
