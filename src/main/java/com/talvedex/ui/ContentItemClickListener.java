/*
 * Opens the Content screen for a tapped article in Search_two's result list, passing its id and a
 * share image. Taps are ignored when the network is unavailable.
 */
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtil.isNetworkAvailable(searchTwo)) {
			Intent intent = new Intent(searchTwo
					.getApplication(),
					Content.class);
			EmptyHelper.process("arg2:"+position);
			// The tapped position is reduced by 2 to index listAdapter.items, so position 2 maps
			// to items[0].
			intent.putExtra(
					"contentID",
					searchTwo.listAdapter.items
							.get(position - 2).getId());
			// An imgSize of "0" means the item has no image, so imgShare is an empty string
			// instead of the first image.
			if(!searchTwo.listAdapter.items.get(position - 2).getImgSize().equals("0")){
				intent.putExtra("imgShare", searchTwo.listAdapter.items.get(position - 2)
						.getImg0());
			}else{
				intent.putExtra("imgShare", "");
			}
			searchTwo.startActivity(intent);
		}

	}

}
