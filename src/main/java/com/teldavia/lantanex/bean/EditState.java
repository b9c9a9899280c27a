/*
 * Reply holding a status string and a message string.
 */
package com.teldavia.lantanex.bean;

public class EditState {

	/** 状态 */
	public String status;
	/** 返回消息 */
	public String message;

}
