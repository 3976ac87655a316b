/*
 * Recomputes the course detail header offset on every scroll callback, by handing the recycler
 * view back to the activity.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.RecyclerView;

/**
 * 滚动视图监听器
 */
class CourseDetailScrollListener extends RecyclerView.OnScrollListener {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailScrollListener(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateHeaderOffset(recyclerView);
    }
}
