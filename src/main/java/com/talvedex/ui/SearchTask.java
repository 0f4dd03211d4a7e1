/*
 * Loads the search page into main.searchPage and posts what 2, or -1 on a null result.
 * SearchHandler handles only 1 and 2, so -1 has no effect there.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class SearchTask implements Runnable {
    private final SearchMain main;

    SearchTask(SearchMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        Looper.prepare();
        main.searchPage = main.loadSearchPage();
        Message msg = Message.obtain();

        if (main.searchPage != null) {
            msg.what = 2;
        } else {
            msg.what = -1;
        }
        main.handler.sendMessage(msg);
    }
}
