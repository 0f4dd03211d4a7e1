/*
 * Binds subscription entries held as Maps with name, bg and issub values. Each row sets the
 * button's text and background. The corner icon is an add icon when the entry is not subscribed, a
 * per-name badge for four known names when it is, and hidden otherwise. Padding depends on the row
 * position and, for two rows, on the exact screen height passed to the constructor.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.net.EmptyHelper;

import java.util.Map;

public class SubItemAdapter extends ImageListAdapter {

    public static class SubItemHolder {
        public Button button;

        public ImageView icon;
        public FrameLayout layout;
    }

    private int screenHeight;
    Context context;

    public SubItemAdapter(Context context, int screenHeight) {
        super(context);
        this.context = context;
        this.screenHeight = screenHeight;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {

        SubItemHolder holder;
        // Any non-null convertView is reused; its tag must be a SubItemHolder.
        if (convertView == null) {
            holder = new SubItemHolder();
            convertView = inflater.inflate(R.layout.sub_item, null);

            holder.button = (Button) convertView.findViewById(R.id.subitem);
            holder.icon = (ImageView) convertView.findViewById(R.id.add);
            holder.layout = (FrameLayout) convertView.findViewById(R.id.itemlayout);

            convertView.setTag(holder);
        } else {
            holder = (SubItemHolder)convertView.getTag();
        }

        holder.button.setText(((Map) items.get(position)).get("name").toString());
        // bg holds a drawable resource id as text, parsed back to an int. A non-numeric value
        // throws.
        holder.button.setBackgroundResource(Integer.parseInt(((Map) items.get(position)).get("bg").toString()));
        // Boolean.parseBoolean is true only for "true", ignoring case. Any other value, such as
        // "yes" or "1", counts as not subscribed and shows the add icon.
        if (!Boolean.parseBoolean(((Map) items.get(position)).get("issub").toString())) {
            holder.icon.setImageResource(R.drawable.sub_add);
            holder.icon.setVisibility(View.VISIBLE);
        } else if(Boolean.parseBoolean(((Map) items.get(position)).get("issub").toString()) 
                && ((Map) items.get(position)).get("name").toString().equals("搞笑微信")){
            holder.icon.setImageResource(R.drawable.sub_above_fun);
            holder.icon.setVisibility(View.VISIBLE);
        }else if(Boolean.parseBoolean(((Map) items.get(position)).get("issub").toString()) 
                && ((Map) items.get(position)).get("name").toString().equals("语录微信")){
            holder.icon.setImageResource(R.drawable.sub_above_saying);
            holder.icon.setVisibility(View.VISIBLE);
        }else if(Boolean.parseBoolean(((Map) items.get(position)).get("issub").toString()) 
                && ((Map) items.get(position)).get("name").toString().equals("红人微信")){
            holder.icon.setImageResource(R.drawable.sub_above_hot);
            holder.icon.setVisibility(View.VISIBLE);
        }else if(Boolean.parseBoolean(((Map) items.get(position)).get("issub").toString()) 
                && ((Map) items.get(position)).get("name").toString().equals("健康微信")){
            holder.icon.setImageResource(R.drawable.sub_above_health);
            holder.icon.setVisibility(View.VISIBLE);
        }else {
            // A subscribed entry whose name matches none of the four badges gets no icon. Setting
            // GONE here also clears an icon left on a recycled view.
            holder.icon.setVisibility(View.GONE);
        }

        // Positions 16 and 17 get bottom padding chosen by exact screen height: 1800 gets 130,
        // 960, 854 or 800 get 70, 1920 gets 150, 1776 gets 180, and any other height, such as
        // 1280, gets 100.
        if (position == 17 || position == 16) {
            EmptyHelper.process("screenHeight:"+screenHeight);
            if (screenHeight == 1800) {
                holder.layout.setPadding(0, 0, 0, 130);
            }
            else if (screenHeight == 960) {
                holder.layout.setPadding(0, 0, 0, 70);
            }
            else if (screenHeight == 854) {
                holder.layout.setPadding(0, 0, 0, 70);
            }
            else if (screenHeight == 800) {
                holder.layout.setPadding(0, 0, 0, 70);
            }
            else if(screenHeight == 1920){
                EmptyHelper.process("screenHeight:"+screenHeight);
                holder.layout.setPadding(0, 0, 0, 150);
            }
            else if(screenHeight == 1776){
                EmptyHelper.process("screenHeight:"+screenHeight);
                holder.layout.setPadding(0, 0, 0, 180);
            }
            else {
                holder.layout.setPadding(0, 0, 0, 100);
            }
        } 
        //设置向上填充
        else if ((position == 0) || (position == 1)) {
            // The first two positions get 40 of top padding.
            holder.layout.setPadding(0, 40, 0, 0);
        }
        else {
            // The remaining positions reset padding to zero, so a recycled view does not keep
            // padding from an earlier position.
            holder.layout.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }
}
