package com.talvedex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages are the views held in items; each view is its own page key, so isViewFromObject compares
 * identity.
 */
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

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) items.get(arg1));

    }

    /**
     * Adds the stored view to the pager and returns that same view as the page key.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) items.get(arg1));
        return items.get(arg1);

    }

}
