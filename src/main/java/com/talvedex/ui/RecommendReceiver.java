/*
 * On any broadcast it is registered for, starts the recommendation load with the stored
 * categories, but only while no user profile has been loaded.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecommendReceiver extends BroadcastReceiver {
    private final RecommendFragment fragment;

    RecommendReceiver(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.userProfile == null) {
            fragment.startRecommendLoad(fragment.categoryOne, fragment.categoryTwo, fragment.categoryThree);
        }
    }
}
