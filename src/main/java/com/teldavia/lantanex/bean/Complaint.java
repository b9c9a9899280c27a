/*
 * Holds a complaint's user code, part number, title and content as public strings.
 */
package com.teldavia.lantanex.bean;

public class Complaint {
	public String usercode;
	public String partnumber;
	public String title;
	public String content;
}
