/*
 * Opens the PublicAccount screen for a tapped account in Search_two's account results, passing its
 * weihao and id as extras. Taps are ignored when the network is unavailable.
 */
package com.talvedex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvedex.net.NetworkUtil;

class SearchItemClickListener implements OnItemClickListener {
    final Search_two searchTwo;
	SearchItemClickListener(Search_two searchTwo) {
		super();
		this.searchTwo = searchTwo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtil.isNetworkAvailable(searchTwo)) {

			Intent intent = new Intent(searchTwo
					.getApplication(), PublicAccount.class);
			// Unlike the article list, the position indexes accountResult's columns directly, with
			// no offset.
			intent.putExtra("weihao",searchTwo.accountResult.getColumns()
					.get(position).getWeihao());

			intent.putExtra("weixinID", searchTwo.accountResult
					.getColumns().get(position).getId());

			searchTwo.startActivity(intent);

		}
	}
}
