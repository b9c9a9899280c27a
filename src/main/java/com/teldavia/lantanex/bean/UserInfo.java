package com.teldavia.lantanex.bean;

public class UserInfo {

	public String status;

	public String message;

	public Baseis baseis;

	/**
	 * Every profile field is a String, including money and cemoney.
	 */
	public static final class Baseis {
		/** 单位 */
		public String company;
		/** 角色 */
		public String role;
		/** 用户名 */
		public String username;
		/** 真实姓名 */
		public String realname;
		/** 性别 */
		public String sex;
		/** 电话 */
		public String tel;
		/** 手机 */
		public String mobile;
		/** 地址 */
		public String address;
		/** 职务 */
		public String job;
		/** 交易额 */
		public String money;
		/** 撤订额 */
		public String cemoney;
	}

}
