package com.talvedex.bean;

import java.util.List;

/**
 * A page of articles (modes 3, 6, 12): state, number of pages and the MainBean list.
 */
public class MainPublicBean {
	/**
	 * Kept as received; nothing here checks or converts it.
	 */
	private String state;
	private int pageSize;
	/**
	 * Null until set; this class never creates an empty list.
	 */
	private List<MainBean> mainList;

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

	public List<MainBean> getMainList() {
		return mainList;
	}

	public void setMainList(List<MainBean> mainList) {
		this.mainList = mainList;
	}
}
