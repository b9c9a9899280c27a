/*
 * Detail reply: a status and message plus one Detail of eleven string fields, from order number
 * and proposer to approval state and opinion.
 */
package com.teldavia.lantanex.bean;

public class ShenPiDetial {
	public String status;
	public String message;
	public Detail detail;

	public static final class Detail {
		public String OrderNO;
		public String Proposer;
		public String ReceiveDate;
		public String AppDate;
		public String AppIdea;
		public String DisApply;
		public String DefaultTotal;
		public String Nadir;
		public String ApplyContent;
		public String AppState;
		public String Opinion;
	}
}
