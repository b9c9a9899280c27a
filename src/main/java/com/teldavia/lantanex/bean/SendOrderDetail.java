package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class SendOrderDetail {

	/**
	 * These int codes compare against SendInstall.Status, which is an int, not the String status
	 * below.
	 */
	public static final int STATUS_0 = 0; // 新建
	public static final int STATUS_1 = 1; // 发货状态
	public static final int STATUS_2 = 2; // 收货状态
	public static final int STATUS_3 = 3; // 完成状态

	/**
	 * The top-level status is a String and is separate from SendInstall.Status.
	 */
	public String status;

	public String mesage;

	public SendInstall sendInstall;

	public ArrayList<Details> details;

	public ArrayList<Transfer> transfer;

	public static final class Transfer {
		public String TransferNo;
		public String TransferStatus;
	}

	public static final class Details {
		public String pn; // 型号
		/**
		 * CangkuGoodsAdapter marks a row done only when Num equals ReceiveNum, for example 5 and
		 * 5.
		 */
		public int Num; // 现有数量
		public int Row; // 需要数量
		public String InstallNum; // 安装单
		public String ImageUrl; // 产品图片
		public int ReceiveNum;// 接受数量
	}

	public static final class SendInstall {
		public String No; // 安装单编号
		public String OrderNo; // 订单编号
		public int Status; // 安装单状态
		public String TransportPrice; // 运输价格
		public String ProductSource; // 产品来源
		public String TeamNo; // 安装队编号
		public String TeamName; // 安装队（工程师）
		public String TeamMan; // 安装队收货人
		public String TeamTel; // 安装队联系电话
		public String LinkMan; // 安装队联系人
		public String LinkAddress; // 安装队联系地址
		public String LinkTel; // 安装队联系电话
		public String ReceiveNo; // 经销商收货编号
		public String ReceiveName; // 经销商收货名称
		public String ReceiveMan; // 经销商联系人
		public String ReceiveTel; // 经销商联系方式
		public String ExpressNo; // 快递单号
	}

}
