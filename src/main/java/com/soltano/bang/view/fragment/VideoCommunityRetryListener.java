/*
 * Load-more listener: each request asks the presenter for comments with false, the counterpart of
 * the true used on refresh and retry.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.listener.OnLoadMoreListener;

class VideoCommunityRetryListener implements OnLoadMoreListener{

    final VideoCommunityFragment fragment;

    VideoCommunityRetryListener(VideoCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.presenter.loadComments(false);
    }
}
