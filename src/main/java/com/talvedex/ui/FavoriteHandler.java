/*
 * Applies favorites results and delete outcomes on FavoriteHome's thread. For code 0, msg.obj
 * carries a TopicListBean. State "404" shows an error toast, and state "500" only dismisses the
 * loading dialog. Any other state appends the topics to the adapter and ends the refresh and
 * load-more indicators. Code 1 calls restoreItems unless the delete reply was "success". Code -1
 * ends loading and shows a failure toast.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talvedex.bean.TopicListBean;

class FavoriteHandler extends Handler {
	final FavoriteHome home;
	
	FavoriteHandler(FavoriteHome home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TopicListBean favoriteResult = (TopicListBean) msg.obj;
			if (favoriteResult.getTopics().isEmpty()) {
				home.emptyView.setVisibility(View.VISIBLE);
			} else {
				home.emptyView.setVisibility(View.GONE);
			}
			
			if (favoriteResult != null) {
				home.loadingDialog.dismiss();
				if (favoriteResult.getState().equals("404")) {
					Toast.makeText(home.getApplicationContext(), "请求数据有问题..",
							Toast.LENGTH_SHORT).show();
					
				} else if (!favoriteResult.getState().equals("500")) {
					// Page 0 means a fresh load or a pull-to-refresh, so the old items are dropped
					// before the new page is added.
					if (home.page == 0)
						home.favAdapter.clearItems();
					// getPageSize is stored as lastPage, which PageLoadListener compares with
					// home.page to stop loading more. It is also saved in prefs under "pagesize".
					home.lastPage = favoriteResult.getPageSize();
					home.prefs.putInt("pagesize", favoriteResult.getPageSize());
					home.favAdapter.addItems(favoriteResult.getTopics());
					home.listView.refreshComplete();
					home.listView.finishLoadMore();
					home.favAdapter.notifyDataSetChanged();
				}

			} else {
				home.loadingDialog.dismiss();
				Toast.makeText(home.getApplicationContext(), "获取数据失败..",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 1:// 删除收藏
			if (home.deleteMessage == null || !home.deleteMessage.equals("success")) {
				home.favAdapter.restoreItems();
			}
			break;

		case -1:// 没数据
			home.loadingDialog.dismiss();
			// The empty view appears only when the adapter holds no items, so a failed later page
			// keeps the earlier pages visible.
			home.emptyView.setVisibility(home.favAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
			Toast.makeText(home.getApplicationContext(), "获取数据失败..",
					Toast.LENGTH_SHORT).show();
			home.listView.refreshComplete();
			home.listView.finishLoadMore();
			break;
		
		default:
			break;
		}
	}
}
