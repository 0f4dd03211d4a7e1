package com.talvedex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvedex.net.EmptyHelper;
import com.talvedex.net.NetworkUtil;

class ContentItemClickListener implements OnItemClickListener {
    final Search_two searchTwo;
	ContentItemClickListener(Search_two searchTwo) {
		super();
		this.searchTwo = searchTwo;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (NetworkUtil.isNetworkAvailable(searchTwo)) {
			Intent intent1 = new Intent(searchTwo
					.getApplication(),
					com.talvedex.ui.Content.class);
			EmptyHelper.process("arg2:"+arg2);
			intent1.putExtra(
					"contentID",
					searchTwo.listAdapter.items
							.get(arg2 - 2).getTitle());
			if(!searchTwo.listAdapter.items.get(arg2 - 2).getRemark().equals("0")){
				intent1.putExtra("imgShare", searchTwo.listAdapter.items.get(arg2 - 2)
						.getExtraInfo());
			}else{
				intent1.putExtra("imgShare", "");
			}
			searchTwo.startActivity(intent1);
		}

	}

}
