/*
 * Serves a list of ready-built Views as ViewPager pages. Each page object is the View itself,
 * which isViewFromObject checks by identity. Pages are added and removed on demand. The state and
 * update hooks are empty, so nothing is saved or restored across instances.
 */
package com.talvedex.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    public List items;

    public MyPagerAdapter(List items) {
        this.items = items;
    }

    @Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		return items.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
