/*
 * Approval-flow reply: a status and message, an order part (no, time, status, amount) and an apply
 * part (applyer, time, coeffcient, amount), all strings.
 */
package com.teldavia.lantanex.bean;

// 审批流程
public class ExamineInfo {
	public String status;
	public String message;
	public ExamineOrder order;
	public ExamineApply apply;

	public static final class ExamineOrder {
		public String no;
		public String datetime;
		public String status;
		public String amount;
	}

	public static final class ExamineApply {
		public String applyer;
		public String datetime;
		public String coeffcient;
		public String amount;
	}

}
