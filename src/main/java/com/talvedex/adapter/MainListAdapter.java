/*
 * Binds article rows from MainBean items: title, relative or absolute time, comment count, author,
 * and either one image or a strip of three. The title turns gray when the bean's flag is set.
 * Image display depends on two stored values: the load-images setting and the connection value.
 * Views are recycled through their tags, so every branch sets visibility explicitly.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MainListAdapter extends ImageListAdapter {
    Date date;

    int selectedPos = -1;
    Context context;

    SharedPrefs prefs;
    DateFormat dateFormat;

    public static class MainHolder {
        public boolean valid = false;
        public TextView title;
        public TextView time;
        public TextView commentCount;
        public TextView author;
        public ImageView image0;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public RelativeLayout layout;
    }

    public MainListAdapter(Context context) {
        super(context, R.drawable.peitu_img);

        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs = new SharedPrefs(context, Constants.userInfoKey);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        MainHolder holder = null;
        if (null != convertView) {
            // Any non-null convertView is reused; its tag must be a MainHolder.
            holder = (MainHolder) convertView.getTag();
        } else {
            holder = new MainHolder();

            convertView = inflater.inflate(R.layout.main_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.main_img_sum);

            holder.title = (TextView) convertView.findViewById(R.id.main_title);
            holder.time = (TextView) convertView.findViewById(R.id.main__time);
            holder.commentCount = (TextView) convertView.findViewById(R.id.main__comment);
            holder.author = (TextView) convertView.findViewById(R.id.main__author);

            holder.image0 = (ImageView) convertView.findViewById(R.id.main_img0);
            holder.image1 = (ImageView) convertView.findViewById(R.id.main_img1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.main_img2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.main_img3);

            convertView.setTag(holder);
        }

        MainBean bean = (MainBean) items.get(position);
        String time = bean.getAddTime();//获得发布时间
        // If the time fails to parse, this stays 0. The row then shows "0小时前" without using the
        // stale date.
        long millTime = 0;
        try {
            date = dateFormat.parse(time);
            millTime = System.currentTimeMillis() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Milliseconds are divided by 3,600,000 with integer division. For example, 5,400,000 ms
        // (1.5 hours) gives 1, shown as "1小时前". 86,400,000 ms (24 hours) gives 24, so the absolute
        // date is shown instead.
        long hours = millTime / (1000 * 60 * 60);
        if (hours >= 24) {
            holder.time.setText(DateUtil.formatDate(date));
        } else {
            holder.time.setText(hours + "小时前");
        }

        // Both branches set a color, so a recycled row does not keep the previous row's gray or
        // black.
        if (bean.isFlag()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.title.setText(bean.getArticlename().replaceAll("&nbsp;|\t|\r|\n", ""));

        // A comment count of "0" shows an empty label.
        if (((MainBean)items.get(position)).getCommentCount().equals("0")) {
            holder.commentCount.setText("");
        } else {
            holder.commentCount.setText(bean.getCommentCount());
        }

        holder.author.setText(bean.getAuthor());

        // Images are hidden only when load-images is off and the connection value is not 1. An
        // unset load-images setting counts as on. With load-images off but the connection value
        // equal to 1, images still load.
        if (!prefs.getBooleanOrDefault(Constants.loadImgKey, true) && prefs.getInt(Constants.connectionKey) != 1) {
            holder.image0.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
        } else {
            // With no first image, both the single image and the strip are hidden.
            if (bean.getImg0().equals("")) {
                holder.image0.setVisibility(View.GONE);
                holder.layout.setVisibility(View.GONE);
            } else {
                String picUrl1 = bean.getImg1();
                String picUrl2 = bean.getImg2();
                // If either the second or third URL is empty, only the first image is shown. For
                // example, img0 and img1 set with img2 "" gives the single-image layout.
                if (picUrl1.equals("") || picUrl2.equals("")) {

                    imageLoader.loadImage(bean.getImg0(), holder.image0);
                    holder.layout.setVisibility(View.GONE);
                    holder.image0.setVisibility(View.VISIBLE);
                } else {

                    holder.image0.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);

                    // In the three-image strip, img0 goes to image1, img1 to image2 and img2 to
                    // image3; image0 stays hidden.
                    imageLoader.loadImage(bean.getImg0(), holder.image1);
                    imageLoader.loadImage(bean.getImg1(), holder.image2);
                    imageLoader.loadImage(bean.getImg2(), holder.image3);
                }
            }

        }

        return convertView;
    }
}
