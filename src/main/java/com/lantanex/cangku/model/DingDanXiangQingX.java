/*
 * Plain data holder shaped like the JSON sample below. It has two feature lists, a Baseis block of
 * product figures, and status and message strings. Every leaf value is a String, including count,
 * prices and coefficients.
 */
package com.lantanex.cangku.model;

import java.util.ArrayList;

public class DingDanXiangQingX {

	/*{
		"matchs": [
				{
					"FeatureValueName": "2",
					"FeatureName": "3"
				}
				],
					"baseis": {
						"imgurl": "2",
							"type": "3",
							"organize": "4",
							"modelname": "5",
							"pncode": "6",
							"pnname": "7",
							"no": "8",
							"count": "9",
							"dcoeffcient": "10",
							"dprice": "11",
							"defaulttotal": "12",
							"rcoeffcient": "13",
							"aprice": "14",
							"applytotal": "15",
							"content": "16",
							"remark": "17",
							"apprice": "18",
							"adprice": "19"
					},
					"status": "1",
						"fieds": [
				{
					"FeatureValueName": "2",
					"FeatureName": "3"
				}
					],
					"message": "1"
	}*/
	public ArrayList<Matchfeature> matchs;
	public Baseis baseis;
	public ArrayList<Fixedfeature> fieds;
	public String status;
	public String message;

	/**
	 * GoodsDetailView shows thirteen of these nineteen fields. imgurl, acoeffcient, applytotal,
	 * content, remark and aprice are not displayed there.
	 */
	public static final class Baseis{
		public String imgurl;
		public String type;
		public String organize;
		public String modelname;
		public String pncode;
		public String pnname;
		public String no;
		public String count;
		public String acoeffcient;
		public String dcoeffcient;
		public String adprice;
		public String dprice;
		public String defaulttotal;
		public String applytotal;
		public String rcoeffcient;
		public String content;
		public String remark;
		public String apprice;
		public String aprice;
		
		
		}
	
	/**
	 * Fixedfeature and Matchfeature have identical fields but stay separate types, one for each
	 * list.
	 */
	public static final class Fixedfeature{
		public String FeatureValueName;
		public String FeatureName;
		
	}
	public static final class Matchfeature{
		public String FeatureValueName;
		public String FeatureName;
	}
	
	
}
