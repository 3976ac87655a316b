/*
 * Shows HomeFragment's tipPopup at the top of its view when a header pull is released; pull
 * progress itself is ignored.
 */
package com.soltano.bang.view.fragment;

import android.view.Gravity;

import com.soltano.bang.view.custom.pullToZoomView.PullToZoomScrollViewEx;

/**
 * 首页头部下拉：松手后弹出全屏倒计时弹窗
 */
class PullZoomListener implements PullToZoomScrollViewEx.OnPullZoomListener {
    final HomeFragment fragment;

    PullZoomListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullZooming(int newScrollValue) {
    }

    @Override
    public void onPullZoomEnd() {
        // Both checks skip showing when the fragment has no view or the popup is already up.
        if (fragment.getView() != null && !fragment.tipPopup.isShowing()) {
            fragment.tipPopup.showAtLocation(fragment.getView(), Gravity.TOP, 0, 0);
            fragment.tipPopup.startArrowAnim();
        }
    }
}
