/*
 * Serializable holder for an order list, shaped like the JSON sample below: a total count, status
 * and message, plus OrderList rows. OrderList must also be Serializable. Serialising a MyOrder
 * writes each list element, and a non-serializable element throws NotSerializableException.
 */
package com.lantanex.cangku.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrder implements Serializable {
	/*{
		"message": "1",
		"orderlist": [
			{
				"datatime": "2",
				"code": "3",
				"status": "4",
				"name": "5",
				"amount": "6",
				"imgurl": "7",
				"id": "8"
			}
			],
				"status": "1",
				"totalcount": 2
	}*/

	public int totalcount;
	public String status;
	public String message;

	public ArrayList<OrderList> orderlist;

	public static final class OrderList implements Serializable  {
		public String datatime;
		public String code;
		public String status;
		public String name;
		public String amount;
		public String imgurl;
		public String id;
	}

}
