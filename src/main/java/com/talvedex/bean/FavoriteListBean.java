package com.talvedex.bean;

import java.util.List;

/**
 * The reading counts of a user: its message and SortableBean items (mode 11).
 */
public class FavoriteListBean {
	private String message;
	/**
	 * Null until setFavorites runs; no empty list is made here.
	 */
	private List<SortableBean> favorites;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<SortableBean> getFavorites() {
		return favorites;
	}

	public void setFavorites(List<SortableBean> favorites) {
		this.favorites = favorites;
	}
}
