/*
 * Holds a search reply's state string and its list of SummaryBean accounts, which stays null until
 * set.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * The accounts found by a search (mode 10).
 */
public class ColumnListBean {
	private String state;
	private List<SummaryBean> columns;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<SummaryBean> getColumns() {
		return columns;
	}

	public void setColumns(List<SummaryBean> columns) {
		this.columns = columns;
	}
}
