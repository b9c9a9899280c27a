package com.teldavia.lantanex.bean;

import java.util.ArrayList;

/**
 * details may be null; DiaoBoDanXiangQingAdapter treats a null list as zero rows.
 */
public class DiaoboOrderInfo {
	public String status; // 调拨单状态
	public Transfer transfer;
	public ArrayList<DiaoDetails> details;

	public static final class Transfer {
		public String No; // 订单编号
		public String SendMan; // 发货人
		public String SendName; // 发货地点
		public String SendNo; // 发货编号
		public String SendTel; // 发货电话
		public String ReceiveMan; // 收货人
		public String ReceiveName; // 收货地点
		public String ReceiveNo; // 收货编号
		public String ReceiveTel;// 收货电话
		public String Logistics; // 物流
		public String ExpressNo; // 快递单号
		public String Status; // 状态
	}

	/**
	 * The quantities here are Strings, so parse them before any arithmetic.
	 */
	public static final class DiaoDetails {
		public String pn; // 产品型号
		public String ImageUrl; // 产品图片url
		public String InstallNum;// 安装数量
		public String Num; // 现有数量
		public String ReceiveNum; // 处理数量
	}
}
