/*
 * Pairs a type string with a code string.
 */
package com.teldavia.lantanex.bean;

/**机型类别**/
public class SearchItem  {

	public String type;

	public String code;
	
}
