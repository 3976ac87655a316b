/*
 * Keeps CourseFragment's two tabs in step with its ViewPager: each page selection records the tab
 * index, then animates and restyles both tabs.
 */
package com.soltano.bang.view.fragment;

import android.support.v4.view.ViewPager;

class CoursePageChangeListener implements ViewPager.OnPageChangeListener {
    final CourseFragment fragment;

    CoursePageChangeListener(CourseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.currentTab = i;
        // Page 0 is the all tab, and every other index is treated as the mine tab, with the
        // arguments to animateTabSwitch swapped so the selected tab always comes first.
        if (i == 0) {
            fragment.animateTabSwitch(fragment.allTabText, fragment.mineTabText, fragment.allTabLine, fragment.mineTabLine);
            fragment.updateAllTabStyle(true);
            fragment.updateMineTabStyle(false);
        } else {
            fragment.animateTabSwitch(fragment.mineTabText, fragment.allTabText, fragment.mineTabLine, fragment.allTabLine);
            fragment.updateAllTabStyle(false);
            fragment.updateMineTabStyle(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
