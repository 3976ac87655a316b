/*
 * Load-more handler for the course list adapter; it calls presenter.setVisible(false), the variant
 * that refresh and retry do not use.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.listener.OnLoadMoreListener;

class CourseLoadMoreListener implements OnLoadMoreListener {
    final CourseHomePagerFragment fragment;

    CourseLoadMoreListener(CourseHomePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.presenter.setVisible(false);
    }
}
