/*
 * Load-more callback for comments. Refresh does nothing, and each load-more asks for the next page
 * of 10 until page reaches totalCount.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;

class NewsCommentPagingCallback implements LoadMoreCallback {
	final NewsComment comment;
	
	NewsCommentPagingCallback(NewsComment comment) {
		this.comment = comment;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		this.comment.page++;
		// With totalCount 2, page 1 is fetched, and the next call reaches 2 and disables the
		// footer.
		if (this.comment.page < this.comment.totalCount) {
			this.comment.loadComments(this.comment.newsId, 10,
					this.comment.page);
		}
		if (this.comment.page == this.comment.totalCount) {
			Toast.makeText(this.comment.getApplicationContext(),
					"\u00a0已经是最后一页", Toast.LENGTH_SHORT).show();
			this.comment.listView.setFooterEnabled(false);
		}
	}
}
