/*
 * Supplies ViewPager pages from a list of Fragments set through setFragments. Until a list is set,
 * the count is zero, and every entry must be a Fragment for getItem's cast.
 */
package com.talvedex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	ArrayList fragments;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager can be attached before setFragments is
        // called.
        return fragments == null ? 0 : fragments.size();
    }

	public void setFragments(ArrayList fragments) {
		this.fragments = fragments;
	}
}
