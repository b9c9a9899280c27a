/*
 * Product-detail reply: a status, a Baseis record with count, image, names, source, type and
 * price, and two lists of feature/value pairs. The feature classes' fields have no access
 * modifier, so only code in this package can reach them.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class OrderProInfoBean {

	/** 状态 */
	public String status;

	public Baseis baseis;

	public ArrayList<Matchfeature> matchfeature;
	public ArrayList<Fixedfeature> fixedfeature;

	public static class Fixedfeature {
		String feature;
		String featurevalue;
	}

	public static class Baseis {
		/** 数量 */
		public int count;
		/** 产品图片 */
		public String imgurl;
		/** 产品型号 */
		public String pnname;
		/** 产品编号 */
		public String pncode;
		/** 产品名称 */
		public String modelname;
		/** 产品来源 */
		public String organize;
		/** 类型 */
		public String type;
		/** 价格 */
		public String price;

	}

	public static class Matchfeature {
		String feature;
		String featurevalue;
	}

}
