/*
 * Tap handler for the category grid. A subscribed category records a statistics event and opens
 * ListHome with its name as subName. An unsubscribed one asks for confirmation and subscribes
 * through SubscribeConfirmListener.
 */
package com.talvedex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mobstat.StatService;
import com.talvedex.net.EmptyHelper;

class SubscriptionItemClickListener implements OnItemClickListener {
final SubscriptionFragment fragment;

	SubscriptionItemClickListener(SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// issub is read through toString and parseBoolean, so both a Boolean and a "true" string
		// count as subscribed.
		if (Boolean.parseBoolean(fragment.items.get(position).get("issub")
				.toString())) {
			EmptyHelper.process("fenlei"
					+ fragment.items.get(position).get("name").toString());// 统计分类情况
			StatService.onEvent(fragment.activity, "100000",
					fragment.items.get(position).get("name").toString());
			Intent listHome = new Intent(fragment.activity, ListHome.class);
			listHome.putExtra("subName", fragment.items.get(position).get("name")
					.toString());

			fragment.startActivity(listHome);
		} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.activity);
	    			dialog.setMessage("订阅该分类？");
	    			// The confirm listener keeps this instance and the tapped position; the cancel
	    			// button has no listener and only closes the dialog.
	    			dialog.setPositiveButton("确定", new SubscribeConfirmListener(
							this, position));
	    			dialog.setNegativeButton("取消", null);
	    			dialog.show();
		}
	}
}
