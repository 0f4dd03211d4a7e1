/*
 * Restarts the search page load on every broadcast it is registered for, without checking what was
 * already loaded.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver {
    private final SearchMain main;

    SearchReceiver(SearchMain main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        main.startSearchLoad();
    }
}
