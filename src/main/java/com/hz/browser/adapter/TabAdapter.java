/*
 * Serves ViewPager pages from a fragment list and their titles from a parallel string list, with
 * the page count taken from the fragments. Both lists are held by reference, and titles must have
 * at least as many entries as fragments, otherwise getPageTitle throws IndexOutOfBoundsException.
 */
package com.hz.browser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 收藏/历史两个标签页，顺序与传入的列表一致
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
