/*
 * Binds MainBean items into essay rows. It reuses each recycled row's EssayListHolder, so view
 * lookups run only when a row is first inflated. For each position it picks a circle icon from the
 * screen height given at construction and greys the title of flagged items. It shows the publish
 * time as hours ago or as a formatted date, strips markup from the title, and shows no picture,
 * one picture or a three-picture strip depending on the item's image URLs. items and imageLoader
 * come from ImageListAdapter.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.MainBean;
import com.talvedex.net.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 美文列表适配器
 */
public class EssayListAdapter extends ImageListAdapter {
    /**
     * Cached views of one row, stored as the row view's tag so that a recycled row skips every
     * findViewById call.
     */
    public static class EssayListHolder {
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
        public ImageView circleIcon;
    }

    DateFormat dateFormat;
    /**
     * Reassigned on each successful parse and shared across binds; it is read only after a parse
     * in the same call has succeeded, because a failed parse leaves quot at 0.
     */
    Date date;
    Context context;
    private int screenHeight;
    private LayoutInflater essayInflater;

    /**
     * screenHeight is compared for exact equality in createItemView, so only the values 1800 and
     * 960 change the icon.
     */
    public EssayListAdapter(Context context, int screenHeight) {
        super(context, R.drawable.peitu_img);
        this.screenHeight = screenHeight;
        this.context = context;
        // 时间格式化
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        essayInflater = LayoutInflater.from(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        EssayListHolder holder;
        if (convertView == null) {
            holder = new EssayListHolder();
            convertView = essayInflater.inflate(R.layout.essay_item, null);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.essay_img_sum);
            holder.title = (TextView) convertView.findViewById(R.id.essay_title);
            holder.time = (TextView) convertView.findViewById(R.id.essay__time);
            holder.comment = (TextView) convertView.findViewById(R.id.essay__comment);
            holder.author = (TextView) convertView.findViewById(R.id.essay__author);
            holder.image0 = (ImageView) convertView.findViewById(R.id.essay_img0);
            holder.image1 = (ImageView) convertView.findViewById(R.id.essay_img1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.essay_img2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.essay_img3);
            holder.circleIcon = (ImageView) convertView.findViewById(R.id.circle_ic);
            convertView.setTag(holder);
        } else {
            holder = (EssayListHolder) convertView.getTag();
        }
        MainBean essayItem = (MainBean) items.get(position);
        // The publish time, as "yyyy-MM-dd HH:mm:ss".
        String time = essayItem.getAddTime();
        //根据条目类型显示不同icon
        if (screenHeight == 1800) {
            // A height of exactly 1800 or exactly 960 gets its own icon; any other height, such as
            // 1920, gets essay_itme_ic.
            holder.circleIcon.setBackgroundResource(R.drawable.essay_itme_ic1);
        } else if (screenHeight == 960) {
            holder.circleIcon.setBackgroundResource(R.drawable.essay_itme_ic2);
        } else {
            holder.circleIcon.setBackgroundResource(R.drawable.essay_itme_ic);
        }
        //用是否是点击过的条目设置该条目字体颜色
        if (essayItem.isFlag()) {
            // Both branches set a colour, so a recycled row never keeps the previous item's title
            // colour.
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }
        // quot is whole hours since the publish time, truncated by integer division: 2 h 59 min
        // ago is 10,740,000 ms, which gives 2. If parsing fails, quot stays 0 and the row reads
        // "0小时前".
        long quot = 0;
        try {
            date = dateFormat.parse(time);
            long now = System.currentTimeMillis();
            quot = (now - date.getTime()) / 1000 / 60 / 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //服务器发回时间，用于客户端显示
        if (quot >= 24) {
            // Reached only from 24 whole hours on; for example, 30 hours ago shows DateUtil's date
            // form, while 23 hours ago shows "23小时前".
            holder.time.setText(DateUtil.formatDate(date));
        } else {
            holder.time.setText(quot + "小时前");
        }
        //美文标题，同时过滤一些特殊字符
        holder.title.setText(essayItem.getArticlename().replaceAll("&quot;|&nbsp;|\t|\r|\n|<br>", ""));
        //美文评论
        holder.comment.setText(essayItem.getNiceCount());
        //作者
        holder.author.setText(essayItem.getCommentCount());
        // An empty first image URL hides both the single image and the three-picture container,
        // whatever img1 and img2 hold.
        if (((MainBean) items.get(position)).getImg0().equals("")) {
            holder.image0.setVisibility(View.GONE);
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            //有图片显示单张或三张图片
            if (!((MainBean) items.get(position)).getImg1().equals("") &&
                    !((MainBean) items.get(position)).getImg2().equals("")) {
                // Only when img1 and img2 are both non-empty: the single image is hidden, and
                // img0, img1 and img2 load into image1, image2 and image3 in that order.
                holder.image0.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                imageLoader.loadImage(essayItem.getImg0(), holder.image1);
                imageLoader.loadImage(essayItem.getImg1(), holder.image2);
                imageLoader.loadImage(essayItem.getImg2(), holder.image3);
                holder.image0.setVisibility(View.GONE);
            } else {
                // Otherwise only img0 loads, into image0, and the container is hidden so a
                // recycled three-picture row drops its strip.
                imageLoader.loadImage(essayItem.getImg0(), holder.image0);
                holder.imageContainer.setVisibility(View.GONE);
                holder.image0.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
