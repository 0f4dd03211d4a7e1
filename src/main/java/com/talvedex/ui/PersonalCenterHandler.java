/*
 * Applies results posted to the personal center fragment's handler: what 0 carries the avatar
 * bitmap, 2 a page of collected topics, 3 the outcome of deleting a collected item, 4 a page of
 * news, and -1 a fetch that returned null. Cases 2 and 4 follow the same sequence. They stop the
 * list's refresh and load-more indicators and pick which empty view shows. Then, on a state other
 * than "404" or "500", they clear the adapter when arg1 is page 0 and append the results.
 * favEmptyView is a static field on the fragment, shared by every instance.
 */
package com.talvedex.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.bean.SearchListBean;
import com.talvedex.bean.TopicListBean;

class PersonalCenterHandler extends Handler {
    private final PersonalCenterFragment fragment;

    PersonalCenterHandler(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = null;
        switch (msg.what) {
            case 0:
                // A failed download arrives here as a null bitmap and is passed to the image view
                // as is.
                bitmap = (Bitmap) msg.obj;
                fragment.avatarImage.setImageBitmap(bitmap);
                // Without a valid platform the name shows an underlined not-logged-in label in the
                // islogn color, and the case ends before the user name is read.
                if (PersonalCenterFragment.sharePlatform == null || !PersonalCenterFragment.sharePlatform.isValid()) {
                    fragment.nameText.setText(Html.fromHtml("<u>未登录</u>"));
                    fragment.nameText.setTextColor(fragment.activity.getResources().getColor(R.color.islogn));
                    break;
                }
                String strNickName = PersonalCenterFragment.sharePlatform.getDb().getUserName();
                fragment.nameText.setText(strNickName);
                // Resource 0 removes any background from the name view.
                fragment.nameText.setBackgroundResource(0);
                break;
            case 2:
                TopicListBean collectList = (TopicListBean) msg.obj;
                fragment.listView.refreshComplete();
                fragment.listView.finishLoadMore();
                // The empty views are set from the topic count before the state is checked. The
                // 404, 500 and empty-page branches below may set them again.
                if (collectList.getTopics().isEmpty()) {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.VISIBLE);
                    fragment.newsEmptyView.setVisibility(View.GONE);
                } else {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                    fragment.newsEmptyView.setVisibility(View.GONE);
                }
                if (collectList == null) {
                    break;
                }

                //无数据
                if (collectList.getState().equals("404")) {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.VISIBLE);
                    fragment.newsEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);
                    // A 404 ends the case without touching the adapter, so any pages already
                    // listed stay on screen with the footer hidden.
                    break;
                }
                //服务器异常
                if (collectList.getState().equals("500")) {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.VISIBLE);
                    fragment.newsEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);
                } else {
                    fragment.footerView.setVisibility(View.VISIBLE);
                    // arg1 is the page the task requested. Page 0 comes from a refresh, so the old
                    // items are dropped before the new ones are appended; later pages are added to
                    // the end.
                    if (msg.arg1 == 0) {
                        fragment.collectAdapter.clearItems();
                    }
                    if (collectList.getTopics().size() != 0) {
                        // The page count is kept in collectPageCount for PersonalCenterPager and
                        // also saved under "pagesize".
                        fragment.collectPageCount = collectList.getPageSize();
                        fragment.prefs.putInt("pagesize", collectList.getPageSize());
                        fragment.listView.refreshComplete();
                        fragment.listView.finishLoadMore();
                        fragment.listView.setHeaderEnabled(true);
                        // A count of 0 or 1 means no page follows, so load-more is turned off. For
                        // a count of 3 the footer flag is left as it was, and PersonalCenterPager
                        // stops after index 2.
                        if (fragment.collectPageCount <= 1) {
                            fragment.listView.setFooterEnabled(false);
                        }

                        PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                        fragment.newsEmptyView.setVisibility(View.GONE);
                        fragment.collectAdapter.addItems(collectList.getTopics());
                        fragment.collectAdapter.notifyDataSetChanged();

                    } else {
                        // An empty page on a success state turns off both pull-to-refresh and
                        // load-more and shows the collect empty view.
                        fragment.listView.setHeaderEnabled(false);
                        fragment.listView.setFooterEnabled(false);

                        PersonalCenterFragment.favEmptyView.setVisibility(View.VISIBLE);
                        fragment.newsEmptyView.setVisibility(View.GONE);
                        fragment.footerView.setVisibility(View.GONE);
                    }

                }


                break;

            case 3:
                // Any deleteMessage other than "success", including null, puts back the item the
                // adapter removed.
                if (fragment.deleteMessage == null || !fragment.deleteMessage.equals("success")) {
                    fragment.collectAdapter.restoreItems();
                }
                break;
            case 4:
                SearchListBean newsList = (SearchListBean) msg.obj;
                // This mirrors case 2 but for the news tab: newsList and newsAdapter.
                fragment.listView.refreshComplete();
                fragment.listView.finishLoadMore();
                if (newsList.getResults().isEmpty()) {
                    fragment.newsEmptyView.setVisibility(View.VISIBLE);
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);
                } else {
                    fragment.newsEmptyView.setVisibility(View.GONE);
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.VISIBLE);

                }
                if (newsList == null) {
                    Toast.makeText(fragment.getActivity(), "无数据..", Toast.LENGTH_SHORT).show();
                    break;
                }
                //无数据
                if (newsList.getState().equals("404")) {
                    fragment.newsEmptyView.setVisibility(View.VISIBLE);
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);
                    break;
                }
                //服务器异常
                if (newsList.getState().equals("500")) {
                    fragment.newsEmptyView.setVisibility(View.VISIBLE);
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                    fragment.footerView.setVisibility(View.GONE);
                } else {
                    // Same rule as the collect tab: page 0 replaces the news items, and later
                    // pages append.
                    if (msg.arg1 == 0) {
                        fragment.newsAdapter.clearItems();
                    }
                    fragment.footerView.setVisibility(View.VISIBLE);
                    if (newsList.getResults().size() != 0) {
                        fragment.newsPageCount = newsList.getPageSize();
                        fragment.listView.setHeaderEnabled(true);
                        // With newsPageCount 1, load-more is turned off here. PersonalCenterPager
                        // also treats page 0 as the last page in that case.
                        if (fragment.newsPageCount <= 1) {
                            fragment.listView.setFooterEnabled(false);
                        }
                        fragment.newsAdapter.addItems(newsList.getResults());
                        fragment.newsAdapter.notifyDataSetChanged();

                        fragment.newsEmptyView.setVisibility(View.GONE);
                        PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);

                    } else {
                        fragment.listView.setHeaderEnabled(false);
                        fragment.listView.setFooterEnabled(false);
                        fragment.newsEmptyView.setVisibility(View.VISIBLE);
                        PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                        fragment.footerView.setVisibility(View.GONE);
                    }

                }
                break;


            // A null result from either list task only stops the indicators. The adapters, empty
            // views and footer stay as they were.
            case -1:
                fragment.listView.refreshComplete();
                fragment.listView.finishLoadMore();
                break;
        }
    }
}
