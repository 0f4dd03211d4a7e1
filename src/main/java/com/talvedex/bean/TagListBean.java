/*
 * Carries a state string and a list of Account objects, held under the name tags. The list passed
 * in is the list returned.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * A public account's header (mode 9).
 */
public class TagListBean {
	private String state;
	private List<Account> tags;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<Account> getTags() {
		return tags;
	}

	public void setTags(List<Account> tags) {
		this.tags = tags;
	}
}
