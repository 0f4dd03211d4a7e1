/*
 * Lists Comment items, showing each nickname. The row at selectedPosition gets the highlighted
 * backgrounds and every other row gets the normal ones. Each bind also writes the item's id to
 * SharedPrefs under "conID", so the stored value ends as the id of the most recently bound row.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.Comment;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;

public class NewsListAdapter extends ImageListAdapter {
	/**
	 * -1 matches no position, so no row is highlighted at first. setSelectedPosition only stores
	 * the value; rows repaint on their next bind.
	 */
	public int selectedPosition = -1;
	Context context;
	public static boolean enabled = false;
	SharedPrefs store;

	public NewsListAdapter(Context context) {
		super(context);
		this.context = context;
		store = new SharedPrefs(context, Constants.userInfoKey);

	}
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;

	}
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		NewsListHolder holder;
		boolean checked = false;

		// 为了避免ListView对Item缓存产生的影响，设置了checked标识
		// 当item可以重用，并且checked为true时， 才复用这个view，否则重新加载
		if (convertView != null) {
			holder = (NewsListHolder) convertView.getTag();
			checked = holder.checked;
		}

		// 加载布局
		if (convertView != null && checked == true) {
			holder = (NewsListHolder) convertView.getTag();
		} else {
			holder = new NewsListHolder();
			convertView = inflater.inflate(R.layout.news_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_tv_name);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.l_news);
			holder.image = (TextView) convertView.findViewById(R.id.news_img);
			holder.look = (TextView) convertView.findViewById(R.id.news_l_look);
			convertView.setTag(holder);
		}

		holder.title.setText(((Comment) items.get(position)).getNickname());
		store.putString("conID", ((Comment) items.get(position)).getId());
		// All three backgrounds are set in both branches, so a reused row loses any earlier
		// highlight.
		if (position == selectedPosition) {

			holder.image.setBackgroundResource(R.drawable.like2_img);
			holder.layout.setBackgroundResource(R.drawable.news_bg_img);
			holder.look.setBackgroundResource(R.drawable.follow2_btn);
		} else {

			holder.image.setBackgroundResource(R.drawable.like_img);
			holder.layout.setBackgroundResource(R.drawable.news_bg_img1);
			holder.look.setBackgroundResource(R.drawable.follow_btn1);
		}

		return convertView;
	}

	public static class NewsListHolder {
		public TextView title;
		public RelativeLayout layout;
		public TextView image;
		public TextView look;
		public boolean checked = false;
	}
}
