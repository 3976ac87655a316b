/*
 * Pages a list of ready-made GridViews in a ViewPager. Pages are reused, not inflated, so
 * instantiateItem takes a page off any old parent before adding it, and destroyItem removes it by
 * object, not by position.
 */
package com.soltano.bang.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 日历周视图分页：每页一个 GridView
 */
public class CalendarPagerAdapter extends PagerAdapter {
    private List<GridView> pages;

    public CalendarPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pages.get(position);
        // A view can have only one parent, and adding one that is still attached would throw
        // IllegalStateException.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面列表会在头部插入新页，按对象移除而不是按位置
        container.removeView((View) object);
    }
}
