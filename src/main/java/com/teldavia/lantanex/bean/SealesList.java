/*
 * List reply: a status, an int total count, and order rows with id, code, time, approval state,
 * disapply and applyer.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class SealesList {
	public String status;
	public int totalcount;
	public ArrayList<Orderlist> orderlist;

	public static final class Orderlist {
		public String id;
		public String code;
		public String datetime;
		public String appState;
		public String disapply;
		public String applyer;
	}
}
