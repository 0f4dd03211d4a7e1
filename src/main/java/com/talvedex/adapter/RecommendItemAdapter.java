/*
 * Binds MainBean items into recommendation rows: publish time, a title greyed for flagged items,
 * comment count, author and up to three pictures. Pictures load when the stored loadImgKey lookup,
 * with default true, gives true, or when the stored connectionKey equals 1; otherwise every image
 * area is hidden. The image rules match the essay list: an empty img0 hides all, img1 and img2
 * both present gives the three-picture strip, and anything else gives a single picture.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.MainBean;
import com.talvedex.config.Constants;
import com.talvedex.net.DateUtil;
import com.talvedex.storage.SharedPrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendItemAdapter extends ImageListAdapter {
	Context context;
	int lastPosition = -1;
	DateFormat dateFormat;
	/**
	 * Reassigned on each successful parse and shared across binds; it is read only after such a
	 * parse in the same call, because a failed parse leaves quot at 0.
	 */
	Date date;
	SharedPrefs store;
	public RecommendItemAdapter(Context context) {
		super(context, R.drawable.peitu_img);
		this.context = context;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		store = new SharedPrefs(context, Constants.userInfoKey);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		RecommendItemHolder holder;
		if (convertView == null) {
			holder = new RecommendItemHolder();
			convertView = inflater.inflate(R.layout.recommend_item, null);
			holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.main_img_sum);
			holder.title = (TextView) convertView.findViewById(R.id.main_title);
			holder.time = (TextView) convertView.findViewById(R.id.main__time);
			holder.comment = (TextView) convertView.findViewById(R.id.main__comment);
			holder.author = (TextView) convertView.findViewById(R.id.main__author);
			holder.image0 = (ImageView) convertView.findViewById(R.id.main_img0);
			holder.image1 = (ImageView) convertView.findViewById(R.id.main_img1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.main_img2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.main_img3);
			holder.recommendLayout = (LinearLayout) convertView.findViewById(R.id.rcmlayout);
			convertView.setTag(holder);
		} else {
			holder = (RecommendItemHolder) convertView.getTag();
		}
		MainBean essayItem = (MainBean) items.get(position);
		String time = ((MainBean) items.get(position)).getAddTime();
		long quot = 0;
		try {
			date = dateFormat.parse(time);
			long now = System.currentTimeMillis();
			// Whole hours since publication, truncated: 25 h 10 min ago gives 25, which is 24 or
			// more and so shows DateUtil's date, while 5 h 40 min gives "5小时前".
			quot = (now - date.getTime()) / 1000 / 60 / 60;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//服务器发回时间，用于客户端显示
		if (quot >= 24) {
			holder.time.setText(DateUtil.formatDate(date));
		} else {
			holder.time.setText(quot + "小时前");
		}
		if (essayItem.isFlag()) {
			holder.title.setTextColor(context.getResources().getColor(R.color.gray));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.black));
		}
		// Strips "&nbsp;", tabs, CR and LF; unlike the essay list, "&quot;" and "<br>" are left in
		// the title.
		holder.title.setText(((MainBean) items.get(position)).getArticlename().replaceAll("&nbsp;|\t|\r|\n", ""));
		// A count of exactly "0" shows blank text; any other string, including "00", is shown as
		// it is.
		if (((MainBean) items.get(position)).getCommentCount().equals("0"))
			holder.comment.setText("");
		else
			holder.comment.setText(((MainBean) items.get(position)).getCommentCount());

		holder.author.setText(((MainBean) items.get(position)).getAuthor());

		final MainBean bean = (MainBean) items.get(position);
		// true is the default passed for the loadImgKey lookup; if that lookup gives false,
		// pictures still show when connectionKey is 1.
		if (store.getBooleanOrDefault(Constants.loadImgKey, true) || store.getInt(Constants.connectionKey) == 1) {
			if(bean.getImg0().equals("")){
				holder.image0.setVisibility(View.GONE);
				holder.imageContainer.setVisibility(View.GONE);
			}else{

			if (!bean.getImg1().equals("") && !bean.getImg2().equals("")) {
				holder.image0.setVisibility(View.GONE);
				holder.imageContainer.setVisibility(View.VISIBLE);
				imageLoader.loadImage(bean.getImg0(), holder.image1);
				imageLoader.loadImage(bean.getImg1(), holder.image2);
				imageLoader.loadImage(bean.getImg2(), holder.image3);
			} else {
				imageLoader.loadImage(bean.getImg0(), holder.image0);
				holder.imageContainer.setVisibility(View.GONE);
				holder.image0.setVisibility(View.VISIBLE);
			}
			}
		} else {
			// Hiding both areas keeps a recycled row from showing the previous item's pictures
			// while loading is off.
			holder.image0.setVisibility(View.GONE);
			holder.imageContainer.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class RecommendItemHolder {
		public RelativeLayout imageContainer;
		public TextView title;
		public TextView time;
		public TextView comment;
		public TextView author;
		public ImageView image0;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public boolean checked = false;
		public LinearLayout recommendLayout;
	}
}
