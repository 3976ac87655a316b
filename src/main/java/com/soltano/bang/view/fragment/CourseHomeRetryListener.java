/*
 * Retry button handler for the course home status view; it asks the presenter to load again with
 * setVisible(true), as pull-to-refresh does.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.listener.OnRetryListener;

class CourseHomeRetryListener implements OnRetryListener {
    final CourseHomePagerFragment fragment;

    CourseHomeRetryListener(CourseHomePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {

        fragment.presenter.setVisible(true);
    }
}
