/*
 * Re-lays out the player after a screen rotation; the presenter runs it about 50 ms after the
 * configuration change. It sizes the video from the player's current dimensions with the
 * presenter's fit-to-screen calculation and picks container parameters by orientation. It then
 * applies both to the view and resizes the surface buffer to match.
 */
package com.soltano.bang.presenter.controller;

import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

class ConfigChangeRunnable implements Runnable {
    final VideoPlayerPresenter presenter;
    final Configuration configuration;

    ConfigChangeRunnable(VideoPlayerPresenter presenter, Configuration configuration) {
        this.presenter = presenter;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams lp = this.presenter.createLayoutParams(false);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lp1 = null;
        // Values 1 and 2 are Configuration's portrait and landscape constants. Portrait also hides
        // the control bar. For any other value lp1 stays null and is passed on as it is.
        if (this.configuration.orientation == 1) {
            this.presenter.videoView.setBottomMenuVisible(View.GONE);
            this.presenter.controlsVisible = false;
            lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else if (this.configuration.orientation == 2) {
            lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        this.presenter.videoView.setContainerLayout(lp1);
        this.presenter.videoView.setVideoLayout(lp);
        this.presenter.surfaceHolder.setFixedSize(lp.width, lp.height);
    }
}
