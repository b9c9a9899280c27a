/*
 * Upload result: a success string, a path and a message.
 */
package com.teldavia.lantanex.bean;

public class UploadReply {

	public String success;
	public String path;
	public String msg;

}
