/*
 * Shows one name per row from ArticleDetailBean items. It inflates rcmd_essay only when no
 * recycled view is offered and otherwise reads its RecommendEssayHolder back from the tag.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.ArticleDetailBean;

public class RecommendEssayAdapter extends ImageListAdapter {

	public RecommendEssayAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		RecommendEssayHolder holder;
		if (convertView == null) {
			holder = new RecommendEssayHolder();
			convertView = inflater.inflate(R.layout.rcmd_essay, null);
			holder.name = (TextView) convertView.findViewById(R.id.essay_name);

			convertView.setTag(holder);
		} else {
			holder = (RecommendEssayHolder) convertView.getTag();
		}
		// The name is set on every bind, replacing the text a recycled row had from its previous
		// item.
		holder.name.setText(((ArticleDetailBean) items.get(position)).getName());
		return convertView;
	}

	public static class RecommendEssayHolder {
		public TextView name;
	}
}
