package com.talvedex.bean;

import java.util.List;

/**
 * The chkdc reply: its message and KeyValueBean items (mode 13).
 */
public class ItemListBean {
	private String message;
	/**
	 * Null until setItems runs; no empty list is made here.
	 */
	private List<KeyValueBean> items;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<KeyValueBean> getItems() {
		return items;
	}

	public void setItems(List<KeyValueBean> items) {
		this.items = items;
	}
}
