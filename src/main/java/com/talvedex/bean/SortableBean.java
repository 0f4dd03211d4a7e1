package com.talvedex.bean;

/**
 * How often the user read one category (mode 11): the category as label, the count as order. The
 * natural order puts the most-read first.
 */
public class SortableBean implements Comparable<SortableBean> {
	private String label;
	private String order;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * order must hold a decimal integer, since parseInt throws on null or other text. Example:
	 * orders "3" and "7" sort "7" first.
	 */
	@Override
	public int compareTo(SortableBean other) {
		return Integer.parseInt(other.order) - Integer.parseInt(order);
	}
}
