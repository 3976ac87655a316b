/*
 * Switches the course detail list content when a tab is chosen. It records the tab index, logs an
 * event, loads the intro, channel or teacher data into the adapter, and then posts a header offset
 * update.
 */
package com.soltano.bang.view.activity;

import android.support.design.widget.TabLayout;

import com.soltano.bang.presenter.analytics.EventTracker;

/**
 * 标签页切换监听器
 */
class CourseDetailTabListener implements TabLayout.OnTabSelectedListener {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailTabListener(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Before the course detail has loaded, a selection is ignored and tabIndex keeps its old
        // value.
        if (activity.controller.getCourseDetail() == null) {
            return;
        }
        activity.tabIndex = tab.getPosition();
        if (activity.tabIndex == 0) {
            EventTracker.trackEvent("course_page_introduce", null);
            activity.adapter.setHtmlContent(activity.tabIndex, activity.controller.getCourseDetail().intro);
        } else if (activity.tabIndex == 1) {
            EventTracker.trackEvent("course_page_list", null);
            activity.adapter.setCourses(activity.tabIndex, activity.controller.getCourseDetail().channel);
        } else if (activity.tabIndex == 2) {
            EventTracker.trackEvent("course_page_teacher", null);
            activity.adapter.setCourses(activity.tabIndex, activity.controller.getCourseDetail().teacher);
        }
        // Tabs past index 2 set no data but still notify the adapter.
        activity.adapter.notifyDataSetChanged();
        // 内容刷新后重新计算头部偏移
        activity.recyclerView.post(new CourseDetailTabScrollTask(this));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
