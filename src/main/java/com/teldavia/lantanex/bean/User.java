/*
 * Reply with status, message and a user record that holds name, code, role and a list of Menu
 * entries, each with index, id, titles, text, icon, target and controller name.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class User {

	public String status;
	public Baseis user;

	public String message;

	/** 用户基本信息 */
	public static class Baseis {
		public String username;
		public String usercode;
		public String role;
		/** 用户菜单 */
		public ArrayList<Menu> menu;

		public static class Menu {
			/** 菜单索引 */
			public String Seq;
			/** 菜单编号 */
			public String ID;

			/** 主菜单标题 */
			public String Title;
			/** 菜单显示文字 */
			public String Text;
			/** 菜单显示图标 */
			public String Icon;

			/** 子菜单标题 */
			public String SubTitle;

			/** 跳转Fragment */
			public String Segue;
			/** Fragment对应界面显示Controller名称 */
			public String ControllerName;

			/**
			 * Every case falls through to default, so the result is 0 for any Seq; a null Seq
			 * makes the String switch throw NullPointerException.
			 */
			public int getImageBySeq() {
				int drawable = 0;
				switch (Seq) {
				case "0":
				case "1":
				case "6":
				case "7":
				case "8":
				case "9":
				case "10":
				case "11":
				case "12":
				default:
					break;
				}
				return drawable;
			}

		}
	}
}
