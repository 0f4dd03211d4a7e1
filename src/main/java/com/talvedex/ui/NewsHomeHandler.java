package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Runs on the thread whose looper it was created with and reacts to the result a NewsHomeLoadTask
 * stored in newsList. what 0 means a list arrived and -1 means the fetch returned null.
 */
class NewsHomeHandler extends Handler {
    private final NewsHome newsHome;

    NewsHomeHandler(NewsHome newsHome) {
        this.newsHome = newsHome;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The list is re-read here and not taken from the message, so a later task can
                // replace it before this runs.
                if (newsHome.newsList == null) {
                    newsHome.emptyView.setVisibility(View.VISIBLE);
                    newsHome.dataHelper.dismiss();
                    Toast.makeText(newsHome.getApplicationContext(), "无数据..", Toast.LENGTH_SHORT).show();
                    break;
                }
                newsHome.dataHelper.dismiss();
                // A code of "404" only shows a toast and "500" changes nothing, so the list and
                // the refresh indicators are left as they were.
                if (newsHome.newsList.getState().equals("404")) {
                    Toast.makeText(newsHome.getApplicationContext(), "请求数据有问题..", Toast.LENGTH_SHORT).show();
                } else if (!newsHome.newsList.getState().equals("500")) {
                    // Page 0 is a fresh load, so old rows are cleared and later pages append.
                    if (newsHome.page == 0) {
                        newsHome.adapter.clearItems();
                    }
                    newsHome.emptyView.setVisibility(View.GONE);
                    // The page count returned by the server is the limit NewsHomePageListener
                    // checks before loading more.
                    newsHome.unusedCount = newsHome.newsList.getPageSize();
                    newsHome.adapter.addItems(newsHome.newsList.getResults());
                    newsHome.listView.refreshComplete();
                    newsHome.listView.finishLoadMore();
                    newsHome.adapter.notifyDataSetChanged();
                }
                break;
            case -1:
                newsHome.dataHelper.dismiss();
                break;
        }
    }
}
