/*
 * Long-press handler for the category grid. On a subscribed item it asks whether to unsubscribe
 * and passes the position to UnsubscribeConfirmListener. It returns true in every case, so the
 * long press is consumed and no normal click follows.
 */
package com.talvedex.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class SubscriptionLongClickListener implements OnItemLongClickListener {
	final SubscriptionFragment fragment;

		SubscriptionLongClickListener(SubscriptionFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			fragment.items.get(position).get("name")
					.toString();
			if (Boolean.parseBoolean(fragment.items.get(position)
					.get("issub").toString())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.activity);
    			dialog.setMessage("取消订阅该分类？");
    			dialog.setPositiveButton("确定", new UnsubscribeConfirmListener(this, position));
    			dialog.setNegativeButton("取消", null);
    			dialog.show();
			}

			return true;
		}
	}
