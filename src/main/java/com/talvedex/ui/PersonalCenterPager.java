package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;
import com.talvedex.R;

/**
 * Handles pull-to-refresh and load-more for the two tabs of PersonalCenterFragment, each with its
 * own page counter.
 */
class PersonalCenterPager implements LoadMoreCallback {
    private final PersonalCenterFragment fragment;

    PersonalCenterPager(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.currentTab == R.id.news_btn) {
            fragment.newsPage = 0;
            fragment.loadNewsAsync(fragment.userId, fragment.pageSize, fragment.newsPage);
        } else if (fragment.currentTab == R.id.collect_btn) {
            fragment.collectPage = 0;
            fragment.loadCollectAsync(fragment.userId, fragment.pageSize, fragment.collectPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.currentTab == R.id.news_btn) {
            // Pages are indexed from 0. With newsPageCount 3 the last index is 2, so pages 1 and
            // 2 load and then paging stops.
            if (fragment.newsPage < fragment.newsPageCount - 1) {
                fragment.newsPage++;
                fragment.loadNewsAsync(fragment.userId, fragment.pageSize, fragment.newsPage);
            }
            // This condition is the same as newsPage >= newsPageCount - 1. It is also true when
            // the count is 0 or 1, so paging is disabled at once.
            if (fragment.newsPage == fragment.newsPageCount - 1 || fragment.newsPage > fragment.newsPageCount - 1) {
                Toast.makeText(fragment.getActivity(), "没有新消息", Toast.LENGTH_SHORT).show();
                fragment.listView.finishLoadMore();
                fragment.listView.setFooterEnabled(false);
            }
        } else if (fragment.currentTab == R.id.collect_btn) {
            // The collect tab follows the same rule, using collectPage and collectPageCount.
            if (fragment.collectPage < fragment.collectPageCount - 1) {
                fragment.collectPage++;
                fragment.loadCollectAsync(fragment.userId, fragment.pageSize, fragment.collectPage);
                fragment.listView.refreshComplete();
                fragment.listView.setFooterEnabled(true);
            }

            if (fragment.collectPage == fragment.collectPageCount - 1 || fragment.collectPage > fragment.collectPageCount - 1) {
                Toast.makeText(fragment.getActivity(), "\u00a0已经是最后一页", Toast.LENGTH_SHORT).show();
                fragment.listView.finishLoadMore();
                fragment.listView.setFooterEnabled(false);
            }
        }
    }
}
