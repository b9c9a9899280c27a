package com.teldavia.lantanex.bean;

/**
 * status is an int, so it reads 0 until set; the strings start as null.
 */
public class BravaGongGao {

	public String title; // 标题
	public String content; // 内容
	public String datetime;// 时间
	public int status;// 是否已读取

}
