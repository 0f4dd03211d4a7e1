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
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			fragment.items.get(arg2).get("name")
					.toString();
			if (Boolean.parseBoolean(fragment.items.get(arg2)
					.get("issub").toString())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.activity);
    			dialog.setMessage("取消订阅该分类？");
    			dialog.setPositiveButton("确定", new UnsubscribeConfirmListener(this, arg2));
    			dialog.setNegativeButton("取消", null);
    			dialog.show();
			}

			return true;
		}
	}
