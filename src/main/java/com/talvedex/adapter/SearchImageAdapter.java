/*
 * Binds rows of an icon and a name. It inflates search_details_item only when the list offers no
 * recycled view and otherwise reads the SearchImageHolder back from the tag. The File given to the
 * constructor is kept in a field.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.SummaryBean;

import java.io.File;

/**
 * The icon URL comes from SummaryBean.getLogoUrl, and R.drawable.ico is passed as the empty
 * resource.
 */
public class SearchImageAdapter extends ImageListAdapter {
	private File file;

	public SearchImageAdapter(Context context, File file) {
		super(context, R.drawable.ico);
		this.file = file;
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		SearchImageHolder holder;
		if (convertView == null) {
			holder = new SearchImageHolder();
			convertView = inflater.inflate(R.layout.search_details_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.details_search_img_ico);
			holder.name = (TextView) convertView.findViewById(R.id.details_search_tvname);
			convertView.setTag(holder);
		} else {
			holder = (SearchImageHolder) convertView.getTag();
		}
		// The icon and name are rewritten on every bind, replacing whatever a recycled row showed
		// before.
		imageLoader.loadImage(((SummaryBean) items.get(position)).getLogoUrl(), holder.icon);
		holder.name.setText(((SummaryBean) items.get(position)).getName());
		return convertView;
	}

	public static class SearchImageHolder {
		public ImageView icon;
		public TextView name;
	}
}
