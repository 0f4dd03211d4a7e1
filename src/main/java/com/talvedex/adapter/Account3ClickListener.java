/*
 * Click handler for slot 3 of a search row: starts PublicAccount with that row's getHao3 and
 * getHaoId3 as the "weihao" and "weixinID" extras.
 */
package com.talvedex.adapter;

import android.content.Intent;
import android.view.View;

import com.talvedex.ui.PublicAccount;

final class Account3ClickListener implements View.OnClickListener {
	
	final SearchAdapter adapter;
	
	private final int position;

	Account3ClickListener(SearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.searchActivity, PublicAccount.class);
		// The item is read from adapter.items on click, by the position captured when the row was
		// bound.
		intent.putExtra("weihao", adapter.items.get(position).getHao3());
		intent.putExtra("weixinID", adapter.items.get(position).getHaoId3());
		adapter.searchActivity.startActivity(intent);
	}
}
