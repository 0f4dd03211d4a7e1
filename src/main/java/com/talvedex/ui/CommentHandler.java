/*
 * Main-thread handler for CommentHome that acts on results the background tasks left in
 * CommentHome's fields, not in the message. Message 0 means a page fetch finished: it ends refresh
 * and load-more, toggles the empty view and adds the page's comments. Message -1 means the fetch
 * returned nothing. Message 2 reports a posted comment, and on success the list reloads from page
 * 0.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talvedex.net.NetworkUtil;

class CommentHandler extends Handler {
    final CommentHome home;
	CommentHandler(CommentHome home) {
		super();
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			home.listView.refreshComplete();
			home.listView.finishLoadMore();
			// The empty view depends only on whether comments exist, and it is set before the
			// state code is checked.
			if (home.result == null || home.result.getComments().isEmpty()) {
				home.emptyView.setVisibility(View.VISIBLE);
			} else {
				home.emptyView.setVisibility(View.GONE);
			}
			if (home.result != null) {
				home.progressDialog.dismiss();
				if (home.result.getState().equals("404")) {
					Toast.makeText(home.getApplicationContext(),
							"请求数据有问题", Toast.LENGTH_SHORT).show();
				} else if (!home.result.getState().equals("500")) {
					if (NetworkUtil.isNetworkAvailable(home)) {
						// Page 0 is a fresh load or refresh, so old rows are cleared; later pages
						// append to them.
						if (home.page == 0)
							home.adapter.clearItems();
						home.pageCount = home.result.getPageSize();
						// Pages count from 0, so the footer turns off on the last page. With a
						// page count of 3 that is page 2, and a one-page result turns it off at
						// once.
						if (home.pageCount - 1 == 0
								|| home.page == home.pageCount - 1) {
							home.listView.setFooterEnabled(false);
						}
						home.adapter.addItems(home.result.getComments());
						home.adapter.notifyDataSetChanged();

					} else {
						Toast.makeText(home.getApplicationContext(),
								"网络连接异常", Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				home.emptyView.setVisibility(View.VISIBLE);
				home.progressDialog.dismiss();
				Toast.makeText(home.getApplicationContext(), "获取数据失败",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case -1:
			home.progressDialog.dismiss();
			Toast.makeText(home.getApplicationContext(), "加载数据失败",
					Toast.LENGTH_SHORT).show();
			home.listView.refreshComplete();
			home.listView.finishLoadMore();
			break;
		case 2:
			
			if (!home.comments.isEmpty()) {
		
				// Only the first entry's message decides whether posting succeeded.
				if (home.comments.get(0).getMessage().equals("success")) {
					Toast.makeText(home.getApplicationContext(), "评论成功",
							Toast.LENGTH_SHORT).show();
					home.progressDialog.dismiss();
					home.adapter.clearItems();
					
					// Refetches the first page after a successful post, and re-enables the footer
					// that the last-page check may have turned off.
					home.loadPage(
							0, home.pageSize,
						home.userId, home.contentId);
					home.listView.setFooterEnabled(true);
					home.commentEdit.setText("");

				} else {
					home.progressDialog.dismiss();
					Toast.makeText(home.getApplicationContext(),
							"评论失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				home.progressDialog.dismiss();
				Toast.makeText(home.getApplicationContext(), "无数据",
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}
}
