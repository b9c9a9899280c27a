/*
 * Row data with a string number, name and price, an int count, and a check flag that starts false.
 */
package com.teldavia.lantanex.bean;

public class CarDataBean {
	public String bianhao;
	public String name;
	public String jiage;
	public int conut;
	public boolean isCheck = false;
}
