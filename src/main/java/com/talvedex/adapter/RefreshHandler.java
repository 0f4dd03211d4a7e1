/*
 * Receives LoadThread's result on the handler's looper thread. On what 1 it wraps adapter.results
 * in a GridAdapter, caches it under expandedPosition and rebinds the list; other codes are
 * ignored.
 */
package com.talvedex.adapter;

import android.os.Handler;
import android.os.Message;

import com.talvedex.R;

class RefreshHandler extends Handler {
	
	final SearchAdapter adapter;

	RefreshHandler(SearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			GridAdapter subAdapter = new GridAdapter(adapter.searchActivity, R.drawable.ico);
			subAdapter.setItems(adapter.results);
			adapter.subAdapters.put(adapter.expandedPosition, subAdapter);

			adapter.notifyDataSetChanged();

			// Rows 5 and above are scrolled only now, once the grid has content.
			if (adapter.selectedPosition >= 5) {
				adapter.searchActivity.scrollToPosition(adapter.selectedPosition);
			}

			break;
		}
	}
}
