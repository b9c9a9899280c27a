/*
 * Holds four public string fields, HistoryId, DisApply, AppIdea and AppState, with no behaviour.
 */
package com.teldavia.lantanex.bean;

public class AllSubData {
	public String HistoryId;
	public String DisApply;
	public String AppIdea;
	public String AppState;
}
