/*
 * Swaps two views when an animation ends: showView becomes visible, and hideView is set to GONE so
 * it takes no space in the layout.
 */
package com.soltano.bang.view.fragment;

import android.animation.Animator;
import android.view.View;

class ViewSwapAnimatorListener implements Animator.AnimatorListener {
    final CourseFragment fragment;
    final View showView;
    final View hideView;

    ViewSwapAnimatorListener(CourseFragment fragment, View showView, View hideView) {
        this.fragment = fragment;
        this.showView = showView;
        this.hideView = hideView;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs only at the end, so start and repeat leave both views unchanged; Android also
        // calls onAnimationEnd after a cancel, so a cancelled animation still swaps.
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
