/*
 * List reply: status, message, an int total count, and rows with id, code, type, title, time,
 * status and reply content.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class TousuJianList {
	public String status;
	public String message;
	public int totalcount;
	public ArrayList<DataList> list;

	public static final class DataList {
		public String Id;
		public String code;
		public String type;
		public String title;
		public String datetime;
		public String status;
		public String replycontent;
	}
}
