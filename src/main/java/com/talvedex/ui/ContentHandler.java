/*
 * Runs on the UI thread and turns numbered messages from Content's worker threads into screen
 * updates. Message 0 renders the loaded article and 1 and 4 report collect results. Messages 2 and
 * 3 report votes, 5 decides whether voting is allowed, and -1 only closes the loading dialog. Each
 * case reads a list or field that its worker filled before sending, where an empty reply list
 * means the request failed. Cases 2, 3 and 5 share content.canVote.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.NetworkUtil;

class ContentHandler extends Handler {
	final Content content;

	ContentHandler(Content content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (content.articleInfo != null) {
				content.loadingDialog.dismiss();
				if (NetworkUtil.isNetworkAvailable(content)) {
					// Relies on DataLoadThread having set commentList; a non-empty list switches
					// the comment button to another image.
					if (!content.commentList.getComments().isEmpty()) {
						content.commentButton
								.setImageResource(R.drawable.comment1_btn);
					}

					content.detail = content.articleInfo.getDetail();

					String title = content.detail.getName();
					String publishTime = content.detail.getAddTime();
					// Drops the last five characters of the time string, so a 21-character value
					// keeps its first 16; a value shorter than five characters makes substring
					// throw.
					publishTime = publishTime.substring(0,
							publishTime.length() - 5);
					String source = content.detail.getAccountName();
					String body = content.detail.getContent();
                    // The body goes into the page as markup with asterisks removed. Title, time
                    // and source are escaped with htmlEncode so they show as plain text.
                    body = body.replace("*","");
                    content.settings.putString("img2src",content.detail.getQrCodeUrl());
					String data = "<html>"
							+ "<header><style type=\"text/css\">"

							+ "hr{size:1;}" + "a{color:#9f9f9f;}"
							+ "body{font-size:19px;color:black;"
							+ "line-height:24pt;}" + "h2{font-size:25px;}"
							+ "span{font-size:14px;}" + "</style></header>"
							+ "<body>" + "<h2>" + TextUtils.htmlEncode(title) + "</h2><span>"
							+ TextUtils.htmlEncode(publishTime) + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + TextUtils.htmlEncode(source)
							+ "</span>" + "</br><hr/><p>" + body + "</p></body>"
							+ "<html>";
					// The page loads from a string with an empty base URL. WebProgressClient then
					// reveals the remaining views once loading reaches 30 percent.
					content.webView.loadDataWithBaseURL("", data, "text/html",
							"UTF-8", "");
					content.webView.setWebChromeClient(new WebProgressClient(
							ContentHandler.this));
					content.goodCount.setText(content.detail.getNiceCount());
					content.againstCount.setText(content.detail.getBadCount());
					content.essayAdapter.setItems(content.articleInfo.getItems());
					content.accountAdapter.setItems(content.articleInfo.getExtras());
					content.new ListHeightHelper().fitListHeight(
							content.essayList);
				} else {
					Toast.makeText(content.getApplicationContext(),
							"\u00a0网络连接异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				content.loadingDialog.dismiss();
			}
			break;

		case 1:
			// An empty list means CollectThread got no parsed reply, and no toast is shown.
			if (!content.collectReplies.isEmpty()) {
				if (content.collectReplies.get(0).getMessage()
						.equals("success")) {
					Toast.makeText(content.getApplicationContext(),
							"收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast
							.makeText(content.getApplicationContext(),
									"收藏失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:
			// Both the reply and articleInfo are needed, because the new count is built from the
			// article's loaded nice count.
			if(!content.praiseReplies.isEmpty() && content.articleInfo != null) {
				EmptyHelper.process("得到message："
						+ content.praiseReplies.get(0).getMessage());
				if (content.praiseReplies.get(0).getMessage().equals("success")) {
					// The shown count is the loaded count plus one, so "12" becomes 13; a
					// non-numeric count makes parseInt throw NumberFormatException.
					int count = Integer.parseInt(content.articleInfo.getDetail().getNiceCount()) + 1;
					String countStr = count + "";
					content.goodCount.setText(countStr);
					// A success or a repeat vote both turn voting off; any other reply, or a
					// failed request, sets canVote back to true.
					content.canVote = false;
					Toast.makeText(content, "已赞", Toast.LENGTH_SHORT).show();
					EmptyHelper.process("第一次赞");
				}else if (content.praiseReplies.get(0).getMessage().equals("can not repeat")) {
					EmptyHelper.process("已经赞过");
					Toast.makeText(content, "您已赞过", Toast.LENGTH_SHORT).show();
					content.canVote = false;
				}else {
					Toast.makeText(content.getApplicationContext(),
							"失败", Toast.LENGTH_SHORT).show();
					content.canVote = true;
				}
			}else {
				Toast.makeText(content.getApplicationContext(),
						"失败", Toast.LENGTH_SHORT).show();
				content.canVote = true;
			}
			break;
		case 3:
			if(!content.dislikeReplies.isEmpty() && content.articleInfo != null){
				if (content.dislikeReplies.get(0).getMessage().equals("success")) {
					// Works like the praise case, so a loaded bad count of "4" shows 5.
					int count = Integer.parseInt(content.articleInfo.getDetail().getBadCount()) + 1;
					String countStr = count + "";
					content.againstCount.setText(countStr);
					content.canVote = false;
					Toast.makeText(content, "已踩", Toast.LENGTH_SHORT).show();
				}else if (content.dislikeReplies.get(0).getMessage().equals("can not repeat")) {
					Toast.makeText(content, "您已踩过", Toast.LENGTH_SHORT).show();
					content.canVote = false;
				}else {
					Toast.makeText(content.getApplicationContext(),
							"失败", Toast.LENGTH_SHORT).show();
					content.canVote = true;
				}
			}else {
				Toast.makeText(content.getApplicationContext(),
						"失败", Toast.LENGTH_SHORT).show();
				content.canVote = true;
			}
			break;

		case 4:
			// Empty when RemoveCollectThread got no parsed reply, and nothing is shown then.
			if (!content.removeCollectReplies.isEmpty()) {
				if (content.removeCollectReplies.get(0).getMessage().equals(
						"success")) {
					Toast.makeText(content.getApplicationContext(),
							"取消收藏", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(content.getApplicationContext(),
							"取消失败", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case 5:
			// Item 0 sets canVote only when its value is "1": key "true" allows voting, key
			// "false" blocks it, and any other pair leaves canVote unchanged.
			if (content.articleDetail != null && content.articleDetail.getMessage().equals("success")) {
				if (content.articleDetail.getItems().get(0).getKey().equals(
						"true")
						&& content.articleDetail.getItems().get(0).getValue().equals(
								"1")) {
					content.canVote = true;
				} else if (content.articleDetail.getItems().get(0).getKey().equals(
						"false")
						&& content.articleDetail.getItems().get(0).getValue()
								.equals("1")) {
					content.canVote = false;
				}
				// Item 1 is read only when canVote is still false, and its value must be "0" to
				// count. For example, item 0 "false"/"1" with item 1 "true"/"0" ends with canVote
				// true. The reply then needs at least two items.
				if (!content.canVote) {
					if (content.articleDetail.getItems().get(1).getKey()
							.equals("true")
							&& content.articleDetail.getItems().get(1).getValue()
									.equals("0")) {
						content.canVote = true;
					} else if (content.articleDetail.getItems().get(1).getKey()
							.equals("false")
							&& content.articleDetail.getItems().get(1).getValue()
									.equals("0")) {
						content.canVote = false;
					}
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
}
