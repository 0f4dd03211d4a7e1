/*
 * Drives pull-to-refresh and load-more for the NewsHome list. Refresh reloads page 0 and
 * re-enables the footer. Load-more advances the shared page counter and loads that page while it
 * is below pageCount, which the handler updates from each response.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;
import com.talvedex.net.NetworkUtil;

class NewsHomePageListener implements LoadMoreCallback {
    private final NewsHome newsHome;

    NewsHomePageListener(NewsHome newsHome) {
        this.newsHome = newsHome;
    }

    @Override
    public void onRefresh() {
        newsHome.loadNews(newsHome.userId, newsHome.pageSize, 0);
        // Without a network the refresh indicator is stopped here rather than left for the handler
        // to stop.
        if (!NetworkUtil.isNetworkAvailable(newsHome)) {
            newsHome.listView.refreshComplete();
        }
        newsHome.listView.setFooterEnabled(true);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the check. With pageCount 3 and page 2 it becomes 3,
        // nothing loads and paging is disabled.
        newsHome.page++;
        if (newsHome.page < newsHome.pageCount) {
            newsHome.loadNews(newsHome.userId, newsHome.pageSize, newsHome.page);
        }
        if (newsHome.page == newsHome.pageCount) {
            Toast.makeText(newsHome.getApplicationContext(), "没有新消息", Toast.LENGTH_SHORT).show();
            newsHome.listView.setFooterEnabled(false);
        }
    }
}
