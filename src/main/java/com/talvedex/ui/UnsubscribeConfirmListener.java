/*
 * Confirm handler for unsubscribing. It moves the chosen item to the last slot of the subscribed
 * block and marks it unsubscribed, so the block shrinks by one. It then reorders from that slot
 * on, saves the subscriptions and refills the adapter.
 */
package com.talvedex.ui;

import android.content.DialogInterface;

import java.util.Map;

class UnsubscribeConfirmListener implements DialogInterface.OnClickListener {
final SubscriptionLongClickListener parent;
private final int position;

	UnsubscribeConfirmListener(SubscriptionLongClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position选中
		int subCount = 0;
		// Subscribed items sit at the front, so their count marks where the block ends.
		for (int i = 0; i < parent.fragment.items.size(); i++) {
			if (Boolean.parseBoolean(parent.fragment.items.get(i)
					.get("issub").toString())) {
				subCount++;
			}
		}
		Map<String, Object> tempItem = parent.fragment.items.get(position);
		// 循环左移 直到 已订阅分类的末尾
		for (int i = position; i < subCount - 1; i++) {
			Map<String, Object> tmpItem = parent.fragment.items.get(i + 1);
			parent.fragment.items.set(i, tmpItem);
		}
		
		parent.fragment.items.set(subCount - 1, tempItem);

		parent.fragment.items.get(subCount - 1)
				.put("issub", false);
		parent.fragment.items = parent.fragment
				.sortByOriginalOrder(
						parent.fragment.items, subCount - 1,
						false);
		
		parent.fragment.submitSubscriptions();

		parent.fragment.adapter.items.clear();

		// 修改adapter
		parent.fragment.adapter
				.items.addAll(parent.fragment.items

				);
		parent.fragment.adapter.notifyDataSetChanged();
	
	}

}
