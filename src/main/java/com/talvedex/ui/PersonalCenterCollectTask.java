package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

/**
 * Fills fragment.newsList, which backs the collect tab, and posts what 2, or -1 if the result is
 * null.
 */
class PersonalCenterCollectTask implements Runnable {
    private final String keyword;
    private final int pageIndex;
    private final int pageSize;
    private final PersonalCenterFragment fragment;

    PersonalCenterCollectTask(PersonalCenterFragment fragment, String keyword, int pageIndex, int pageSize) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    @Override
    public void run() {
        // Looper.prepare fails if this thread already has a looper, so each task must run on a new
        // thread.
        Looper.prepare();
        fragment.newsList = fragment.requestNewsList(keyword, pageIndex, pageSize);
        Message msg = Message.obtain();
        if (fragment.newsList != null) {

            msg.what = 2;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
