package com.teldavia.lantanex.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so the whole list can be passed along; SalesOrder must stay Serializable too, or
 * writing the list throws NotSerializableException.
 */
public class SalesOrderList implements Serializable {

	/** 服务状态 */
	public int status;

	/** 返回消息 */
	public String message;

	/** 数据总数 */
	public int totalcount;

	/** 订单列表 */
	public ArrayList<SalesOrder> orderlist;

	/** 销售订单明细 */
	public static final class SalesOrder implements Serializable {
		/** 订单编号 */
		public String code;
		/** 订单状态 */
		public String status;
		/** 下单金额 */
		public String amount;
		/** 用户姓名 */
		public String name;
		/** 下单时间 */
		public String datetime;
		/** 经销商名称 */
		public String dealer;

		/** 标识 */
		public String id;

		/** 图片名 */
		public String imgurl;
	}

}
