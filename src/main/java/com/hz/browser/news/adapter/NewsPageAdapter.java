/*
 * Pager adapter that serves channel list fragments from a list the caller owns, and takes page
 * titles from a separate tag list. The page count comes from the fragments list alone, so titles
 * fall back to empty text when the tag list is shorter. After notifyData, returning POSITION_NONE
 * makes the pager rebuild every page. New fragments are kept from inheriting the state that was
 * saved for the old page at the same index.
 */
package com.hz.browser.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.hz.browser.fragment.NewsListFragment;
import com.hz.browser.news.model.TagModel;

import java.util.List;

/**
 * 新闻频道页。fragments 是调用方的列表（频道变化时调用方原地重新填充），
 * notifyData 之后每一页都换成新的 fragment。
 */
public class NewsPageAdapter extends FragmentStatePagerAdapter {
    private List<NewsListFragment> fragments;
    private List<TagModel> tags;

    public NewsPageAdapter(FragmentManager fm, List<NewsListFragment> fragments, List<TagModel> tags) {
        super(fm);
        this.fragments = fragments;
        this.tags = tags;
    }

    public void notifyData(List<TagModel> tags) {
        this.tags = tags;
        notifyDataSetChanged();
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
        // The guard stops a shorter tag list from throwing; any extra pages get an empty title.
        return position < tags.size() ? tags.get(position).getCategoryName() : "";
    }

    /**
     * 让 ViewPager 在 notifyDataSetChanged 时销毁旧页面、重新取每一页
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 新加入的 fragment 不沿用同一位置旧频道页保存下来的视图状态（如列表滚动位置）
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // setInitialSavedState is allowed only before a fragment is added, so only a fragment that
        // is not yet attached is reset.
        if (!fragment.isAdded()) {
            fragment.setInitialSavedState(null);
        }
        return fragment;
    }
}
