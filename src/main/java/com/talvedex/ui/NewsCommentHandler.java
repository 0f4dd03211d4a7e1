/*
 * Main-thread handler for comment loads. A what of -1 only closes the loading dialog. A what of 0
 * adds the fetched comments to the adapter, unless their state is "404", which shows a toast, or
 * "500", which is ignored.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class NewsCommentHandler extends Handler {
	final NewsComment comment;
	
	NewsCommentHandler(NewsComment comment) {
		this.comment = comment;
	}
	
	@Override
	public void handleMessage(
			Message msg) {
		switch (msg.what) {
		case -1:
			this.comment.loadingDialog.dismiss();
			break;
		case 0:
			// comments is a shared field that is read again here, so a null seen now shows the
			// empty view and a failure toast.
			if (this.comment.comments != null) {
				this.comment.loadingDialog.dismiss();
				if (this.comment.comments.getState().equals(
						"404")) {
					Toast.makeText(
							this.comment.getApplicationContext(),
							"请求数据有问题..", Toast.LENGTH_SHORT).show();
				} else if (!this.comment.comments.getState().equals(
						"500")) {
					if (this.comment.page == 0) {
						this.comment.commentAdapter.clearItems();
					}
					this.comment.emptyView.setVisibility(View.GONE);
					// The value from getPageSize is kept as the page count that
					// NewsCommentPagingCallback compares page against.
					this.comment.totalCount = this.comment.comments.getPageSize();
					this.comment.commentAdapter
							.addItems(this.comment.comments.getComments());
					this.comment.listView.refreshComplete();
					this.comment.listView.finishLoadMore();
					this.comment.commentAdapter.notifyDataSetChanged();
				}
			} else {
				this.comment.emptyView.setVisibility(View.VISIBLE);
				this.comment.loadingDialog.dismiss();
				Toast.makeText(
						this.comment.getApplicationContext(), "获取数据失败..",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
