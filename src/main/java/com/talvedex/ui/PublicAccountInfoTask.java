/*
 * Fetches the public account's details by id, stores them in account.accountInfo and posts what 0,
 * or -1 on a null result, so the handler can fill the header views.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class PublicAccountInfoTask implements Runnable {
    private final String weixinId;
    private final PublicAccount account;

    PublicAccountInfoTask(PublicAccount account, String weixinId) {
        this.account = account;
        this.weixinId = weixinId;
    }

    @Override
    public void run() {
        Looper.prepare();
        account.accountInfo = account.fetchAccountInfo(weixinId);
        Message msg = Message.obtain();
        if (account.accountInfo != null) {
            msg.what = 0;
        } else {
            msg.what = -1;
        }
        account.handler.sendMessage(msg);
    }
}
