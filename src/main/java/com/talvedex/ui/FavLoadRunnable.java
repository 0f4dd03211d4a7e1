/*
 * Background job that downloads one page of a user's favorites through LoginTask.loadFavorites and
 * joins their content ids into a comma-separated string. It then submits that string under the
 * user id currently stored in preferences. The page, the buffer and the joined string are left in
 * the task's favList, favBuffer and favIdsStr fields.
 */
package com.talvedex.ui;

import android.os.Looper;

import com.talvedex.bean.TopicBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;

class FavLoadRunnable implements Runnable {
	final LoginTask task;
	private final String userId;
	private final int pageSize;
	private final int page;

	FavLoadRunnable(LoginTask task, String userId, int pageSize, int page) {
		this.task = task;
		this.userId = userId;
		this.pageSize = pageSize;
		this.page = page;
	}

	@Override
	public void run() {
		// loadFavorites may show a Toast when the network is down, and a Toast needs a Looper on
		// the calling thread, so this worker prepares one first.
		Looper.prepare();
		this.task.favList = this.task.loadFavorites(this.userId, this.pageSize,
				page);
		if (this.task.favList != null) {
			this.task.favBuffer = new StringBuffer();
			// Each id gets a trailing comma, so ids 12 and 34 give "12,34,". With no topics the
			// loop does not run and favIdsStr keeps its earlier value.
			for (int i = 0; i < this.task.favList.getTopics().size(); i++) {
				this.task.favIdsStr = this.task.favBuffer.append(
						((TopicBean) this.task.favList.getTopics().get(i)).getContentId() + ",").toString();
			}
			EmptyHelper.process("localfav:" + this.task.favIdsStr);
			this.task.submitFavorites(
					this.task.prefs.getStringOrDefault(
							Constants.userIdKey, ""),
					this.task.favIdsStr);
			EmptyHelper.process("shUtils.getStr(Constants.USER_ID:"
					+ this.task.prefs.getStringOrDefault(
							Constants.userIdKey, "") + "strbuff:"
					+ this.task.favIdsStr);
		}

	}
}
