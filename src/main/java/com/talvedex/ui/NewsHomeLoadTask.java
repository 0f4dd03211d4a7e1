package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

/**
 * Fetches one page on the calling thread, stores it on NewsHome and posts what 0 or -1 to its
 * handler.
 */
class NewsHomeLoadTask implements Runnable {
    private final String keyword;
    private final int pageIndex;
    private final int pageSize;
    private final NewsHome newsHome;

    NewsHomeLoadTask(NewsHome newsHome, String keyword, int pageIndex, int pageSize) {
        this.newsHome = newsHome;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a looper, so each task needs a fresh
        // thread.
        Looper.prepare();
        newsHome.newsList = newsHome.fetchNews(keyword, pageIndex, pageSize);
        Message msg = Message.obtain();
        if (newsHome.newsList != null) {
            msg.what = 0;
        } else {
            msg.what = -1;
        }
        newsHome.handler.sendMessage(msg);
    }
}
