/*
 * Handles a tap on a comment's like count. It sends the like only when a platform value is stored,
 * and it passes the comment's id to a new CommentLikeTask.
 */
package com.talvedex.adapter;

import android.view.View;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.bean.CommentBean;
import com.talvedex.config.Constants;

class LikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final int position;

    LikeClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //判断是否登陆
        int plat = adapter.prefs.getIntOrDefault(Constants.platformKey,-1);
        // An unset platform value reads as -1. That case counts as signed out: it shows the
        // after_login message and sends no request.
        if (plat == -1) {
            Toast.makeText(adapter.context, R.string.after_login, Toast.LENGTH_SHORT).show();
            return;
        }

        adapter.new CommentLikeTask(position).execute(new String[]{((CommentBean)adapter.items.get(position)).getId()});
    }
}
