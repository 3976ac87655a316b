/*
 * On retry, switches the status view to loading and asks the presenter to load comments with true,
 * the same flag the pull-to-refresh handler passes.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.listener.OnRetryListener;

class VideoCommunityLoadListener implements OnRetryListener {

    final VideoCommunityFragment fragment;

    VideoCommunityLoadListener(VideoCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.statusView.showStatus(StatusView.STATUS.LOADING);
        fragment.presenter.loadComments(true);
    }
}
