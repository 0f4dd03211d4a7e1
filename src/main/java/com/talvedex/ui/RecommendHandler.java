/*
 * Handles the recommend fragment's results after dismissing the loading dialog: what 1 shows the
 * recommended list, and what 2 processes the user's profile. From a successful profile it sorts
 * the favorites, takes up to the first three labels as categories, records each label's order in
 * the static itemCache and starts the recommendation load. A "no data" profile starts the load
 * with the categories already held. Any other what, such as -1, only dismisses the dialog.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvedex.bean.SortableBean;
import com.talvedex.net.EmptyHelper;

import java.util.Collections;
import java.util.Set;

class RecommendHandler extends Handler {
    private final RecommendFragment fragment;

    RecommendHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (msg.what == 1) {
            if (fragment.recommendResult != null) {
                if (fragment.recommendResult.getState().equals("404")) {
                    // States 404 and 500 both hide the footer and leave the adapter as it was. Any
                    // other state replaces the adapter's items with the main list.
                    fragment.footerView.setVisibility(View.GONE);
                } else if (fragment.recommendResult.getState().equals("500")) {
                    fragment.footerView.setVisibility(View.GONE);

                } else {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    fragment.adapter.setItems(fragment.recommendResult.getMainList());
                    fragment.adapter.notifyDataSetChanged();
                }

            }

        } else if (msg.what == 2) {
            if (fragment.userProfile != null) {
                if (fragment.userProfile.getMessage().equals("success")) {
                    EmptyHelper.process("success");
                    // The favorites are sorted by their own natural ordering, so that ordering
                    // decides which labels become the three categories.
                    Collections.sort(fragment.userProfile.getFavorites());
                    EmptyHelper.process("size:" + fragment.userProfile.getFavorites().size());
                    // the first three entries become the categories to recommend from
                    for (int i = 0; i < fragment.userProfile.getFavorites().size() && i < 3; i++) {
                        if (i == 0) {
                            fragment.categoryOne = fragment.userProfile.getFavorites().get(i).getLabel();
                            EmptyHelper.process(fragment.categoryOne);

                        } else if (i == 1) {
                            fragment.categoryTwo = fragment.userProfile.getFavorites().get(i).getLabel();
                            EmptyHelper.process(fragment.categoryTwo);
                        } else if (i == 2) {
                            fragment.categoryThree = fragment.userProfile.getFavorites().get(i).getLabel();
                            EmptyHelper.process(fragment.categoryThree);
                        }
                    }

                    for (SortableBean item : fragment.userProfile.getFavorites()) {
                        // The order string goes through Integer.parseInt, so each favorite's order
                        // must be a decimal integer, or NumberFormatException is thrown.
                        RecommendFragment.itemCache.put(item.getLabel(), Integer.parseInt(item.getOrder()));
                    }
                    for (String s : (Set<String>) RecommendFragment.itemCache.keySet()) {
                        RecommendFragment.selectedIndex = (Integer) RecommendFragment.itemCache.get(s);
                        EmptyHelper.process("j" + RecommendFragment.selectedIndex);
                    }
                    fragment.startRecommendLoad(fragment.categoryOne, fragment.categoryTwo, fragment.categoryThree);
                    fragment.adapter.notifyDataSetChanged();
                } else if (fragment.userProfile.getMessage().equals("no data")) {
                    fragment.startRecommendLoad(fragment.categoryOne, fragment.categoryTwo, fragment.categoryThree);
                }
            }

        }

    }
}
