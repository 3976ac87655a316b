/*
 * Hides the guide page indicator on page index 3 and shows it on every other page. Scroll offsets
 * and scroll state changes are ignored.
 */
package com.soltano.bang.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换监听器
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    /** 引导页 */
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) { this.activity = activity; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Index 3 is the fourth page. Swiping from page 2 to page 3 makes the indicator invisible,
        // and swiping back to 2 shows it again.
        if (position == 3) {
            activity.indicator.setVisibility(View.INVISIBLE);
        } else {
            activity.indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
