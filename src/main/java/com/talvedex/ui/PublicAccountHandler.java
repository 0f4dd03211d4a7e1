/*
 * Updates the public account screen from results that worker tasks store in the account's fields
 * before they post: what 0 for accountInfo, 2 for the newest essays in newData, 3 for the hot
 * essays in hotData, and -1 when a fetch returned null. On -1 or a null field only the loading
 * dialog is dismissed. For each essay list the handler shows the dot icon when the list is
 * non-empty. Then, on a state other than "404" or "500" and with a network, it sets the sort type,
 * appends the page, sizes the list view and shows or hides that list's load-more view.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvedex.net.NetworkUtil;

class PublicAccountHandler extends Handler {
    private final PublicAccount account;

    PublicAccountHandler(PublicAccount account) {
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                account.loadingDialog.dismiss();
                break;

            case 0:
                // The message carries no payload. The handler reads the field the task wrote, so
                // it sees whatever value that field holds when the message is handled.
                if (account.accountInfo != null) {
                    account.loadingDialog.dismiss();
                    if (!account.accountInfo.getState().equals("404") && !account.accountInfo.getState().equals("500")) {
                        // Only the first tag is displayed, so this branch needs at least one tag
                        // in the list.
                        account.imageLoader.loadImage(account.accountInfo.getTags().get(0).getLogoImgSrc(),
                                account.publicIcon);
                        account.publicName.setText(account.accountInfo.getTags().get(0).getName());
                        account.publicName.setText(account.accountInfo.getTags().get(0).getName());
                        account.publicNumber.setText(account.accountInfo.getTags().get(0).getWeihao());
                        // Removes &nbsp;, tab, CR, LF and <br> tokens from the brief before it is
                        // displayed.
                        account.briefText
                                .setText(account.accountInfo.getTags().get(0).getDescription().replaceAll("&nbsp;|\t|\r|\n|<br>", ""));
                    }
                } else {
                    account.loadingDialog.dismiss();
                }
                break;

            case 2:
                if (account.newData != null) {
                    if (account.newData.getMainList().size() == 0) {
                        account.newCircleIcon.setVisibility(View.GONE);
                    } else {
                        account.newCircleIcon.setVisibility(View.VISIBLE);
                    }
                    account.loadingDialog.dismiss();
                    if (!account.newData.getState().equals("404") && !account.newData.getState().equals("500")) {
                        // With no network the case returns before the adapter is touched. The dot
                        // icon and the dismissed dialog are then the only changes.
                        if (!NetworkUtil.isNetworkAvailable(account)) {
                            return;
                        }
                        account.sortType = "NEW";
                        // newPage is the counter the next-click listener advances. At 0 the list
                        // is replaced, and at any later page it is extended.
                        if (account.newPage == 0) {
                            account.newAdapter.clearItems();
                        }
                        account.newLoadMore.setVisibility(View.VISIBLE);
                        account.hotLoadMore.setVisibility(View.GONE);
                        // pageCount is shared by both tabs, so whichever list loaded last sets
                        // the page limit for both click listeners.
                        account.pageCount = account.newData.getPageSize();
                        account.newAdapter.addItems(account.newData.getMainList());
                        account.new ListHeightFitter().fitListHeight(account.newList);
                        account.newAdapter.notifyDataSetChanged();
                        // Only a count of exactly 1 hides load-more here. With a count of 0 it
                        // stays visible, and the first click hides it because ++newPage gives 1,
                        // which is not below 0.
                        if (account.pageCount == 1) {
                            account.newLoadMore.setVisibility(View.GONE);
                        } else {
                            account.newLoadMore.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    account.loadingDialog.dismiss();
                }

                break;

            case 3:
                if (account.hotData != null) {
                    if (account.hotData.getMainList().size() == 0) {
                        account.hotCircleIcon.setVisibility(View.GONE);
                    } else {
                        account.hotCircleIcon.setVisibility(View.VISIBLE);
                    }
                    account.loadingDialog.dismiss();
                    if (!account.hotData.getState().equals("404") && !account.hotData.getState().equals("500")) {
                        if (!NetworkUtil.isNetworkAvailable(account)) {
                            return;
                        }
                        // Case 3 repeats case 2 for the hot list. It hides the newest list's
                        // load-more view and sets pageCount from hotData.
                        account.sortType = "HOT";
                        if (account.hotPage == 0) {
                            account.hotAdapter.clearItems();
                        }
                        account.hotLoadMore.setVisibility(View.VISIBLE);
                        account.newLoadMore.setVisibility(View.GONE);
                        account.pageCount = account.hotData.getPageSize();
                        account.hotAdapter.addItems(account.hotData.getMainList());
                        account.new ListHeightFitter().fitListHeight(account.hotList);
                        account.hotAdapter.notifyDataSetChanged();
                        if (account.pageCount == 1) {
                            account.hotLoadMore.setVisibility(View.GONE);
                        } else {
                            account.hotLoadMore.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    account.loadingDialog.dismiss();
                }
                break;

        }
    }
}
