/*
 * Runnable posted by the tab listener. When it runs, it recalculates the header offset from the
 * activity's current recycler view.
 */
package com.soltano.bang.view.activity;

/**
 * 页面滚动任务
 */
class CourseDetailTabScrollTask implements Runnable {
    /** 标签页切换监听器 */
    final CourseDetailTabListener tabListener;

    CourseDetailTabScrollTask(CourseDetailTabListener tabListener) { this.tabListener = tabListener; }

    @Override
    public void run() {
        tabListener.activity.updateHeaderOffset(tabListener.activity.recyclerView);
    }
}
