/*
 * Pull-to-refresh handler for the course home list: it allows a pull only when the content is at
 * the top, and on refresh it turns paging back on and asks the presenter to reload.
 */
package com.soltano.bang.view.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CourseHomePtrHandler implements PtrHandler {
    final CourseHomePagerFragment fragment;

    CourseHomePtrHandler(CourseHomePagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(fragment.adapter != null && !fragment.adapter.isHasMore()){
            fragment.adapter.setHasMore(true);
        }
        // Retry makes the same setVisible(true) call, while load-more passes false.
        fragment.presenter.setVisible(true);
    }
}
