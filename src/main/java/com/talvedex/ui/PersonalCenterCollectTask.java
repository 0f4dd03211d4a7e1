package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.TopicListBean;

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
        TopicListBean list = fragment.requestNewsList(keyword, pageIndex, pageSize);
        fragment.newsList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        msg.obj = list;
        msg.arg1 = pageSize;
        if (list != null) {

            msg.what = 2;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
