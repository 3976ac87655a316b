/*
 * Forwards a course row click from the course detail adapter to the activity's onLiveClick. The
 * tapped course bean is passed on unchanged.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.model.bean.CourseDetailListBean;
import com.soltano.bang.view.adapter.CourseDetailAdapter;

/**
 * 课程条目点击监听器
 */
class CourseDetailItemListener implements CourseDetailAdapter.CourseClickListener {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailItemListener(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(CourseDetailListBean course) {
        activity.onLiveClick(course);
    }
}
