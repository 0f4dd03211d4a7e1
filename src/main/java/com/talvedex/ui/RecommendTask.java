/*
 * Fetches the user's profile, stores it in fragment.userProfile and posts what 2, or -1 on a null
 * result. isRefreshing is cleared before the message is sent, whatever the outcome.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class RecommendTask implements Runnable {
    private final String userId;
    private final RecommendFragment fragment;

    RecommendTask(RecommendFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void run() {
        Looper.prepare();
        fragment.userProfile = fragment.fetchUserProfile(userId);
        Message msg = Message.obtain();
        fragment.isRefreshing = false;
        if (fragment.userProfile != null) {
            msg.what = 2;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
