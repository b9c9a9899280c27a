/*
 * List reply carrying status, message, a string totalItems beside an int totalCount, and rows of
 * install number, order number and status.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class SongZhuanglist {
	public String status;
	public String message;
	public String totalItems;
	public int totalCount;
	public ArrayList<SendInstall> sendInstall;

	public static final class SendInstall {
		public String SendInstallNo;
		public String OrderNo;
		public String SendInstallStatus;
	}

}
