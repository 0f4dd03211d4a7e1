/*
 * Holds one page of the user's mode 1 news items: a state string, a page count and a list of
 * Comment. The setter keeps the given list itself, and the getter returns that same list, so
 * changes made through either are shared.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * A page of the user's news items (mode 1).
 */
public class SearchListBean {
	private String state;
	private int pageSize;
	private List<Comment> results;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<Comment> getResults() {
		return results;
	}

	public void setResults(List<Comment> results) {
		this.results = results;
	}
}
