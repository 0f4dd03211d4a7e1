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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (NetworkUtil.isNetworkAvailable(searchTwo)) {

			Intent intent = new Intent(searchTwo
					.getApplication(), PublicAccount.class);
			intent.putExtra("weihao",searchTwo.accountResult.getColumns()
					.get(arg2).getDate());

			intent.putExtra("weixinID", searchTwo.accountResult
					.getColumns().get(arg2).getAuthor());

			searchTwo.startActivity(intent);

		}
	}
}
