/*
 * Matches the JSON in the class comment: a HistoryId plus a list of DetailList rows whose
 * discount, total and price are all strings.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

/**
 * { "HistoryId":...,
 * "DetailList":[{"OrderDetailsId":...,
 * "RowDiscount":"75","RowTotalMoney":"5500","ProductPrice":"400"},...]}
 */
public class EditApprovalOrder {

	public static final class DetailList {
		public String OrderDetailsId;
		public String RowDiscount;
		public String RowTotalMoney;
		public String ProductPrice;
		public String OrderNo = "";
		/**
		 * Together with OrderNo's initializer, a new row starts with all five fields empty, never
		 * null.
		 */
		public DetailList() {
			this.OrderDetailsId = "";
			this.RowDiscount = "";
			this.RowTotalMoney = "";
			this.ProductPrice = "";
		}

	}

	public String HistoryId;
	public ArrayList<DetailList> DetailList;

}
