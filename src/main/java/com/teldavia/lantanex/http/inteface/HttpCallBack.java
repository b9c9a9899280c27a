/*
 * Receives an HTTP request's start, its raw result text with a request-type code, or its failure
 * with the throwable, error number and message.
 */
package com.teldavia.lantanex.http.inteface;

public interface HttpCallBack {

	public static final int REQUEST_TYPE_MY_ORDER_RECENTLY = 1; // 查询最近1月的订单
	public static final int REQUEST_TYPE_MY_ORDER_MONTH_AGO = 2; // 查询1月前的订单

	public void onHttpStart();

	public void onHttpSuccess(String strResult, int requestType);

	public void onHttpFailure(Throwable t, int errorNo, String strMsg);

}
