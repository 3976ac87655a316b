/*
 * Pull-to-refresh handler for the comment list: a pull may start only when the default handler
 * finds the content can be pulled down, and a refresh re-enables the adapter's has-more flag
 * before loading comments with true.
 */
package com.soltano.bang.view.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class VideoCommunityRefreshHandler implements PtrHandler {

    final VideoCommunityFragment fragment;

    VideoCommunityRefreshHandler(VideoCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout layout) {
        // The flag is only touched when an adapter exists and has run out of items.
        if (fragment.adapter != null && !fragment.adapter.isHasMore()) {
            fragment.adapter.setHasMore(true);
        }
        fragment.presenter.loadComments(true);
    }
}
