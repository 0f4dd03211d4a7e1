/*
 * Shows ArticleBean items as grid cells, reusing the GridHolder kept in each cell's tag so lookups
 * run only on first inflation. Each bind also attaches a PressedDarkTouchListener to the icon, so
 * a cancelled touch clears the pressed darkening.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.ArticleBean;

/**
 * Grid cell adapter for ArticleBean: the icon URL is read from getLogoUrl and the label from
 * getName.
 */
public class GridAdapter extends ImageListAdapter {

	public GridAdapter(Context context, int emptyResource) {
		super(context, emptyResource);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			convertView = inflater.inflate(R.layout.grid, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		imageLoader.loadImage(((ArticleBean) items.get(position)).getLogoUrl(), holder.icon);
		holder.name.setText(((ArticleBean) items.get(position)).getName());

		// setOnTouchListener replaces any listener from an earlier bind, so a recycled cell holds
		// just one listener. The icon view must be a PressedDarkImageView for the listener's cast
		// to succeed.
		holder.icon.setOnTouchListener(new PressedDarkTouchListener(this));
		return convertView;
	}

	public static class GridHolder {
		public ImageView icon;
		public TextView name;
	}
}
