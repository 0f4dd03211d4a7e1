package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.TopicListBean;

/**
 * Fills fragment.collectList, which backs the collect tab, and posts what 2, or -1 if the result is
 * null.
 */
class PersonalCenterCollectTask implements Runnable {
    private final String userId;
    private final int pageSize;
    private final int page;
    private final PersonalCenterFragment fragment;

    PersonalCenterCollectTask(PersonalCenterFragment fragment, String userId, int pageSize, int page) {
        this.fragment = fragment;
        this.userId = userId;
        this.pageSize = pageSize;
        this.page = page;
    }


    @Override
    public void run() {
        // Looper.prepare fails if this thread already has a looper, so each task must run on a new
        // thread.
        Looper.prepare();
        TopicListBean list = fragment.requestCollectList(userId, pageSize, page);
        fragment.collectList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        msg.obj = list;
        msg.arg1 = page;
        if (list != null) {

            msg.what = 2;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
