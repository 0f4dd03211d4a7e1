/*
 * Requests the recommended list for up to three category labels, stores it in
 * fragment.recommendResult and posts what 1, or -1 on a null result. The handler reads
 * recommendResult when the message runs, not a value carried by the message. On -1 the handler
 * only dismisses the loading dialog.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class RecommendLoadTask implements Runnable {
    private final String categoryOne;
    private final String categoryTwo;
    private final String categoryThree;
    private final RecommendFragment fragment;

    RecommendLoadTask(RecommendFragment fragment, String categoryOne, String categoryTwo, String categoryThree) {
        this.fragment = fragment;
        this.categoryOne = categoryOne;
        this.categoryTwo = categoryTwo;
        this.categoryThree = categoryThree;
    }

    @Override
    public void run() {
        Looper.prepare();
        fragment.recommendResult = fragment.fetchRecommendList(categoryOne, categoryTwo, categoryThree);
        Message msg = Message.obtain();
        if (fragment.recommendResult != null) {
            msg.what = 1;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
