/*
 * Reacts to any broadcast it is registered for by loading the current tab's list again, but only
 * when that tab's list field is still null. The page requested is the tab's current page counter,
 * not 0, and other tabs are ignored.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvedex.R;

class PersonalCenterReceiver extends BroadcastReceiver {
    private final PersonalCenterFragment fragment;

    PersonalCenterReceiver(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.currentTab == R.id.news_btn) {
            if (fragment.newsList == null)
                fragment.loadNewsAsync(fragment.userId, fragment.pageSize, fragment.newsPage);

        } else if (fragment.currentTab == R.id.collect_btn) {
            if (fragment.collectList == null)
                fragment.loadCollectAsync(fragment.userId, fragment.pageSize, fragment.collectPage);
        }
    }
}
