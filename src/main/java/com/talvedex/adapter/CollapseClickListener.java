/*
 * Collapses one row by marking its itemVisibility slot GONE and rebinding the list, so
 * createItemView hides the grid and collapse button and shows more again.
 */
package com.talvedex.adapter;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
	
	final SearchAdapter adapter;
	
	private final int position;

	CollapseClickListener(SearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemVisibility[position] = View.GONE;
		adapter.notifyDataSetChanged();
	}
}
