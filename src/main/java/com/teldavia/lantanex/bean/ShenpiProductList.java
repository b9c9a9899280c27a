/*
 * Paged product reply; page index, page size, total count and every Product field, price and
 * quantity included, are strings that callers must parse before any arithmetic.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class ShenpiProductList {
	public String status;
	public String message;
	public String pageIndex;
	public String pageSize;
	public String totalcount;
	public ArrayList<Product> list;

	public static final class Product {
		public String OrderDetailsId;
		public String OrderNO;
		public String ProductPrice;
		public String RowDiscount;
		public String RowTotalMonry;
		public String ADPrice;
		public String ProductName;
		public String ProductModel;
		public String ProductPNId;
		public String Number; // 产品数量
	}
}
