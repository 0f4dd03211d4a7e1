/*
 * Drives paging for the favorites list. A refresh reloads page 0 and re-enables the footer.
 * Load-more advances home.page and fetches that page while it is below lastPage.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;
import com.talvedex.net.NetworkUtil;

class PageLoadListener implements LoadMoreCallback {
	final FavoriteHome home;
	
	PageLoadListener(FavoriteHome home) {
		this.home = home;
	}

	@Override
	public void onRefresh() {
		home.loadFavorites(home.userId, home.pageSize, 0);
		if (!NetworkUtil.isNetworkAvailable(home)) {
			home.listView.refreshComplete();
		}
		home.listView.setFooterEnabled(true);
	}

	@Override
	public void onLoadMore() {
		// Example: with lastPage 3, pages 1 and 2 load. The next call sets page to 3, loads
		// nothing, shows the last-page toast and disables the footer.
		home.page += 1;
		if (home.page < home.lastPage) {
			home.loadFavorites(home.userId, home.pageSize, home.page);
		}
		if (home.page == home.lastPage) {
			Toast.makeText(home.getApplicationContext(), "\u00a0已经是最后一页",
					Toast.LENGTH_SHORT).show();
			home.listView.setFooterEnabled(false);
		}
	}
}
