/*
 * Reply with status and message plus one OfficeAutomatic record of string fields and an array of
 * Txt entries, each itself a status and message pair.
 */
package com.teldavia.lantanex.bean;

public class SpecialMesgs {
	public String status;
	public String message;
	public OfficeAutomatic oa;

	public static final class OfficeAutomatic {
		public String title;
		public String case_txt;
		public String gs_jian3cheng1;
		public String chu4li2fang1an4;
		public String date_telcomein;
		public Txt[] txt;
		public String bh;
		public String ph;
		public String xm;
		public String mycount;
		public String mytel;
	}

	public static final class Txt {
		public String status;
		public String message;
	}
}
