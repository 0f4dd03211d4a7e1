/*
 * Runs on Content2's thread and turns the worker threads' messages into UI changes. It reads state
 * those threads wrote into Content2 (article, unfavoriteReplies, contentResult) as well as
 * msg.obj. It updates canVote, which later vote requests depend on. Message 0 must arrive before
 * any use of detailBean, because only that case sets it.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvedex.bean.BeanBase;
import com.talvedex.bean.ItemListBean;
import com.talvedex.bean.KeyValueBean;

/**
 * Content2's handler: 0 shows the loaded article, 1-3 the favourite, like and oppose replies, 4 the
 * unfavourite reply, 5 whether the user may still vote (chkdc), -1 a failed load.
 */
class ContentDataHandler extends Handler {
	private final Content2 content;

	ContentDataHandler(Content2 content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			content.loadingDialog.dismiss();
			content.detailBean = content.article.getDetail();
			// The shown time drops its last five characters, so a 19-character time keeps its
			// first 14. A time of five characters or fewer is shown whole.
			String time = content.detailBean.getAddTime();
			// Title, time and account name are HTML-escaped, but the body content goes in as
			// markup with only every "*" removed, so tags in it render.
			String data = "<html><header><style type=\"text/css\">body{font-size:19px;color:black;line-height:24pt;}"
					+ "h2{font-size:25px;}span{font-size:14px;}</style></header><body><h2>"
					+ TextUtils.htmlEncode(content.detailBean.getName()) + "</h2><span>"
					+ TextUtils.htmlEncode(time.length() > 5 ? time.substring(0, time.length() - 5) : time)
					+ "&nbsp;&nbsp;&nbsp;" + TextUtils.htmlEncode(content.detailBean.getAccountName())
					+ "</span><hr/><p>" + content.detailBean.getContent().replace("*", "") + "</p></body></html>";
			// With an empty base URL, relative links or images in the content have nothing to
			// resolve against.
			content.webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
			content.goodCount.setText(content.detailBean.getNiceCount());
			content.againstCount.setText(content.detailBean.getBadCount());
			break;
		case 1:
			toast(isSuccess(msg) ? "收藏成功" : "收藏失败");
			break;
		case 2:
			vote(msg, content.goodCount, "已赞", "您已赞过");
			break;
		case 3:
			vote(msg, content.againstCount, "已踩", "您已踩过");
			break;
		case 4:
			// This case does not use msg.obj; it reads the last element of
			// content.unfavoriteReplies. An empty list or a non-success message gives the failure
			// toast.
			Object reply = content.unfavoriteReplies.isEmpty() ? null : content.unfavoriteReplies.get(content.unfavoriteReplies.size() - 1);
			toast(reply != null && "success".equals(((BeanBase) reply).getMessage()) ? "取消收藏" : "取消失败");
			break;
		case 5:
			ItemListBean result = content.contentResult;
			// Item 0 allows a vote only if its key is "true" and its value "1". Only if that fails
			// and a second item exists is item 1 checked, for key "true" and value "0". Otherwise
			// canVote keeps the value the first check set. A non-success reply or an empty list
			// leaves canVote untouched.
			if ("success".equals(result.getMessage()) && !result.getItems().isEmpty()) {
				KeyValueBean good = result.getItems().get(0);
				content.canVote = "true".equals(good.getKey()) && "1".equals(good.getValue());
				if (!content.canVote && result.getItems().size() > 1) {
					KeyValueBean bad = result.getItems().get(1);
					content.canVote = "true".equals(bad.getKey()) && "0".equals(bad.getValue());
				}
			}
			break;
		case -1:
			content.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * A null obj, as the action thread sends on no network or an error, counts as failure.
	 */
	private static boolean isSuccess(Message msg) {
		return msg.obj != null && "success".equals(((BeanBase) msg.obj).getMessage());
	}

	/** A vote counts once: success adds one, and after success or a repeat no more votes go out. */
	private void vote(Message msg, android.widget.TextView count, String done, String repeated) {
		if (isSuccess(msg)) {
			// The shown count is parsed and increased, so "12" becomes "13"; the server's new
			// count is not read.
			count.setText(String.valueOf(Integer.parseInt(count.getText().toString()) + 1));
			content.canVote = false;
			toast(done);
		} else if (msg.obj != null && "can not repeat".equals(((BeanBase) msg.obj).getMessage())) {
			content.canVote = false;
			toast(repeated);
		} else {
			toast("失败");
		}
	}

	private void toast(String text) {
		Toast.makeText(content, text, Toast.LENGTH_SHORT).show();
	}
}
