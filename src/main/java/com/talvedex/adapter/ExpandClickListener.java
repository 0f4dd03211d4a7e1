/*
 * Expands one row and starts loading its account grid. It records the row as selected and
 * expanded, builds a "p:"-prefixed load key from the row's type, makes only this row visible, and
 * hands off to a LoadThread.
 */
package com.talvedex.adapter;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	
	final SearchAdapter adapter;
	
	private final int position;

	ExpandClickListener(SearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.selectedPosition = position;

		// Rows below 5 are scrolled now. RefreshHandler scrolls rows 5 and above after the data
		// arrives.
		if (position < 5) {
			adapter.searchActivity.scrollToPosition(position);
		}

		// type
		if (position == 0) {
			adapter.loadKey = "p:" + adapter.items.get(position).getType();
		} else {
			adapter.loadKey = "p:" + adapter.items.get(position).getType();
		}

		// Hiding every other row first keeps at most one row expanded.
		for (int m = 0; m < adapter.itemVisibility.length; m++) {
			adapter.itemVisibility[m] = View.GONE;
		}
		adapter.itemVisibility[position] = View.VISIBLE;

		adapter.expandedPosition = position;

		adapter.startLoading(adapter.page, adapter.mode, adapter.loadKey);
	}
}
