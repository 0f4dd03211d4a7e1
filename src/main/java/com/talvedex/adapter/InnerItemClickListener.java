/*
 * Handles taps inside a row's account grid by opening PublicAccount for the tapped ArticleBean,
 * passing its getWeihao and getId as the "weihao" and "weixinID" extras.
 */
package com.talvedex.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvedex.bean.ArticleBean;
import com.talvedex.ui.PublicAccount;

final class InnerItemClickListener implements AdapterView.OnItemClickListener {
	
	private final SearchAdapter.ViewHolder holder;
	
	final SearchAdapter adapter;

	InnerItemClickListener(SearchAdapter adapter, SearchAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.searchActivity, PublicAccount.class);
		// The grid's adapter is read from the holder at tap time, so a recycled row uses whichever
		// GridAdapter createItemView last attached. Its items must be ArticleBean objects or the
		// cast fails.
		intent.putExtra("weihao",
				((ArticleBean)((GridAdapter) holder.pubs.getAdapter()).items.get(position)).getWeihao());
		intent.putExtra("weixinID",
				((ArticleBean)((GridAdapter) holder.pubs.getAdapter()).items.get(position)).getId());
		adapter.searchActivity.startActivity(intent);
	}
}
