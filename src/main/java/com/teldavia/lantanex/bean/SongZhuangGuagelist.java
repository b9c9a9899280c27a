/*
 * List reply: a status, an int total count, and SendInstallGauge rows with measure number and
 * type, client name, address, phone and an image path.
 */
package com.teldavia.lantanex.bean;

import java.util.ArrayList;

public class SongZhuangGuagelist {
	public String status;
	public int totalcount;
	public ArrayList<SendInstallGauge> list;

	public static final class SendInstallGauge {
		public String MeasureNO;
		public String MeasureType;
		public String ClientName;
		public String Address;
		public String Phone;
		public String TempLiveImgPath;
	}
}
