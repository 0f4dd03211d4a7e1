/*
 * Holds one page of mode 4 favourites. pageSize and count are independent ints, each defaulting to
 * 0 until set, and nothing ties count to the size of the topics list of ChannelBean.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * A page of favourites (mode 4).
 */
public class TopicListBean {
	private String state;
	private int pageSize;
	private int count;
	private List<ChannelBean> topics;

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ChannelBean> getTopics() {
		return topics;
	}

	public void setTopics(List<ChannelBean> topics) {
		this.topics = topics;
	}
}
