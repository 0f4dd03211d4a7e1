/*
 * Serves a fixed list of ready-built Views as ViewPager pages. Each page object is the View
 * itself, so isViewFromObject is an identity check. Pages are attached to and removed from the
 * pager by position on demand, so every entry in items must be a View.
 */
package com.talvedex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ChoosePagerAdapter extends PagerAdapter {
    public List items;

    public ChoosePagerAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Removes the View at this position. This assumes the list still holds the same View that
     * instantiateItem added for that position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) items.get(position));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) items.get(position));
        return items.get(position);

    }

}
