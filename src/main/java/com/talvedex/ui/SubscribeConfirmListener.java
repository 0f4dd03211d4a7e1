/*
 * Confirm handler for subscribing to a category. It moves the chosen item to the slot just after
 * the subscribed items and marks it subscribed. It then reorders the rest, saves the subscriptions
 * and refills the adapter from the new list.
 */
package com.talvedex.ui;

import android.content.DialogInterface;

import java.util.Map;

class SubscribeConfirmListener implements DialogInterface.OnClickListener {
private final int position;
final SubscriptionItemClickListener parent;
	SubscribeConfirmListener(SubscriptionItemClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position选中
		int subCount = 0;
		// Subscribed items sit at the front, so their count is the index where the new one goes.
		for (int i = 0; i < parent.fragment.items.size(); i++) {
			if (Boolean.parseBoolean(parent.fragment.items.get(i)
					.get("issub").toString())) {
				subCount++;
			}
		}
		Map<String, Object> tempItem = parent.fragment.items.get(position);
		// 循环右移 直到 已订阅分类的右边
		for (int i = position; i > subCount; i--) {
			Map<String, Object> tmpItem = parent.fragment.items.get(i - 1);
			parent.fragment.items.set(i, tmpItem);
		}
		parent.fragment.items.set(subCount, tempItem);
		parent.fragment.items.get(subCount).put("issub", true);
		parent.fragment.items = parent.fragment
				.sortByOriginalOrder(
						parent.fragment.items, subCount + 1,
						true);
		parent.fragment.submitSubscriptions();

		parent.fragment.adapter.items.clear();

		// 修改adapter
		parent.fragment.adapter
				.items.addAll(parent.fragment.items

				);
		parent.fragment.adapter.notifyDataSetChanged();
	}
}
