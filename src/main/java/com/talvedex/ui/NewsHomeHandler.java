package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talvedex.bean.SearchListBean;

/**
 * Runs on the thread whose looper it was created with and reacts to the result a NewsHomeLoadTask
 * sends with its page. what 0 means a list arrived and -1 means the fetch returned null.
 */
class NewsHomeHandler extends Handler {
    private final NewsHome newsHome;

    NewsHomeHandler(NewsHome newsHome) {
        this.newsHome = newsHome;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                SearchListBean newsList = (SearchListBean) msg.obj;
                if (newsList == null) {
                    newsHome.emptyView.setVisibility(View.VISIBLE);
                    newsHome.loadingDialog.dismiss();
                    Toast.makeText(newsHome.getApplicationContext(), "无数据..", Toast.LENGTH_SHORT).show();
                    break;
                }
                newsHome.loadingDialog.dismiss();
                // A code of "404" only shows a toast and "500" changes nothing, so the list is left
                // as it was.
                if (newsList.getState().equals("404")) {
                    Toast.makeText(newsHome.getApplicationContext(), "请求数据有问题..", Toast.LENGTH_SHORT).show();
                } else if (!newsList.getState().equals("500")) {
                    // Page 0 is a fresh load, so old rows are cleared and later pages append.
                    if (msg.arg1 == 0) {
                        newsHome.adapter.clearItems();
                    }
                    newsHome.emptyView.setVisibility(View.GONE);
                    // The page count returned by the server is the limit NewsHomePageListener
                    // checks before loading more.
                    newsHome.pageCount = newsList.getPageSize();
                    newsHome.adapter.addItems(newsList.getResults());
                    newsHome.adapter.notifyDataSetChanged();
                }
                newsHome.listView.refreshComplete();
                newsHome.listView.finishLoadMore();
                break;
            case -1:
                newsHome.loadingDialog.dismiss();
                Toast.makeText(newsHome.getApplicationContext(), "无数据..", Toast.LENGTH_SHORT).show();
                newsHome.listView.refreshComplete();
                newsHome.listView.finishLoadMore();
                // A page that did not load is asked for again by the next load-more.
                if (msg.arg1 > 0 && newsHome.page == msg.arg1) {
                    newsHome.page--;
                }
                break;
        }
    }
}
