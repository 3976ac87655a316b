/*
 * Connects pull-to-refresh to the course detail page. A pull is allowed only while the activity
 * reports its header at the top, and starting one reloads the course through the controller.
 */
package com.soltano.bang.view.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 课程详情页下拉刷新处理器
 */
class CourseDetailRefreshHandler implements PtrHandler {
    /** 课程详情页 */
    final CourseDetailActivity activity;

    CourseDetailRefreshHandler(CourseDetailActivity activity) { this.activity = activity; }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return activity.headerAtTop;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.controller.refreshCourse();
    }
}
