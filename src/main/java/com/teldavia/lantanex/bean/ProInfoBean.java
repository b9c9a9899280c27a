/*
 * Product-info reply like OrderProInfoBean but with a message and no count or price. Fields in
 * Baseis and both feature classes are package-private, so only this package can reach them.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class ProInfoBean {

	/** 状态 */
	public String status;

	/** 返回消息 */
	public String message;

	public Baseis baseis;

	public ArrayList<Matchfeature> matchfeature;
	public ArrayList<Fixedfeature> fixedfeature;

	public static class Fixedfeature {
		String feature;
		String featurevalue;
	}

	public static class Baseis {
		/** 产品图片 */
		String imgurl;
		/** 产品型号 */
		String pnname;
		/** 产品编号 */
		String pncode;
		/** 产品名称 */
		String modelname;
		/** 产品来源 */
		String organize;
		/** 类型 */
		String type;

	}

	public static class Matchfeature {
		String feature;
		String featurevalue;
	}

}
