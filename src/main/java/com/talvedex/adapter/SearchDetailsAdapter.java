/*
 * Builds search result rows from typed PageStyleBean items, so no casts are needed. Each bind
 * parses the item's add time with the "yyyy-MM-dd HH:mm:ss" pattern. It shows whole hours ago
 * under 24 hours and DateUtil's date form from 24 on, then sets the cleaned title and the other
 * texts. Several intermediate values are also passed to EmptyHelper.process as strings.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.PageStyleBean;
import com.talvedex.net.DateUtil;
import com.talvedex.net.EmptyHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Search result rows built from PageStyleBean: its time, article name, account name and content.
 */
public class SearchDetailsAdapter extends ImageListAdapter<PageStyleBean> {
    Date date;
    /**
     * This one formatter and the date field above are shared by every bind instead of being
     * created per row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SearchDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        SearchDetailsHolder holder;
        if (convertView == null) {
            holder = new SearchDetailsHolder();
            convertView = inflater.inflate(R.layout.search_details_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.search_details_title);
            holder.author = (TextView) convertView.findViewById(R.id.search_details_author);
            holder.time = (TextView) convertView.findViewById(R.id.search_details_time);
            holder.content = (TextView) convertView.findViewById(R.id.search_details_context);
            convertView.setTag(holder);
        } else {
            holder = (SearchDetailsHolder) convertView.getTag();
        }

        String time = items.get(position).getAddTime();
        EmptyHelper.process(time + "");
        long quot = 0;
        try {
            // On ParseException, quot stays 0, so the row shows "0小时前" and date is not read.
            date = dateFormat.parse(time);
            EmptyHelper.process(date + "");
            long now = System.currentTimeMillis();
            // Integer division truncates: 47 h 59 min gives 47, shown as a date, while 23 h 59 min
            // gives 23, shown as "23小时前".
            quot = (now - date.getTime()) / 1000 / 60 / 60;

            EmptyHelper.process(System.currentTimeMillis() + "");
            EmptyHelper.process(date.getTime() + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (quot >= 24){
            holder.time.setText(DateUtil.formatDate(date));
        } else {
            holder.time.setText(quot + "小时前");
        }
        // Removes every "&nbsp;", tab, CR, LF and "<br>"; for example, "Tea<br>Time" becomes
        // "TeaTime".
        holder.title.setText(items.get(position).getArticleName().replaceAll("&nbsp;|\t|\r|\n|<br>", ""));
        holder.author.setText(items.get(position).getName());
        holder.content.setText(items.get(position).getContent());
        EmptyHelper.process(items.get(position).getContent() + "");
        return convertView;
    }

    public static class SearchDetailsHolder {
        public TextView title;
        public TextView author;
        public TextView time;
        public TextView content;
        public boolean checked = false;
    }
}
