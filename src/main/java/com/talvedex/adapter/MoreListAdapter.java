/*
 * Fills list rows with a loaded logo and two text lines. A row view is inflated from
 * R.layout.more_list only when the list offers none to recycle; otherwise its MoreListHolder is
 * read back from the tag. All three fields are rewritten on every bind, so nothing from the
 * previous item remains.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.MiscBean;

/**
 * Adapter for MiscBean rows: the icon URL comes from getLogoUrl, and the name and intro fill the
 * two lines.
 */
public class MoreListAdapter extends ImageListAdapter {

	public MoreListAdapter(Context context, int emptyResource) {
		super(context, emptyResource);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		MoreListHolder holder;
		// The holder stored as the tag here is cast back in the else branch, so both branches must
		// agree on MoreListHolder as the tag type.
		if (convertView == null) {
			holder = new MoreListHolder();
			convertView = inflater.inflate(R.layout.more_list, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.recomm_logo);
			holder.name = (TextView) convertView.findViewById(R.id.recomm_name);
			holder.intro = (TextView) convertView.findViewById(R.id.recomm_intro);
			convertView.setTag(holder);
		} else {
			holder = (MoreListHolder) convertView.getTag();
		}
		imageLoader.loadImage(((MiscBean) items.get(position)).getLogoUrl(), holder.logo);
		holder.name.setText(((MiscBean) items.get(position)).getName());
		holder.intro.setText(((MiscBean) items.get(position)).getIntro());

		return convertView;
	}

	private class MoreListHolder {
		public ImageView logo;
		public TextView name;
		public TextView intro;
	}
}
