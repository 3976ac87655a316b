/*
 * Finishes the screen set-up once playback is prepared; onPrepared posts it with a 50 ms delay. It
 * sizes the video from the player's reported dimensions and centers it only when a path was passed
 * in. It then shows the formatted total duration and hides the loading indicator.
 */
package com.soltano.bang.presenter.controller;

import android.view.View;
import android.widget.RelativeLayout;

import com.soltano.bang.presenter.util.CommonUtils;

class PreparedLayoutRunnable implements Runnable {
    final VideoPlayerPresenter presenter;

    PreparedLayoutRunnable(VideoPlayerPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams frameLayout = presenter.createLayoutParams(false);
        if (presenter.hasPath) {
            frameLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        presenter.videoView.setVideoLayout(frameLayout);
        presenter.surfaceHolder.setFixedSize(frameLayout.width, frameLayout.height);
        presenter.videoView.setTotalDuration(CommonUtils.formatDuration(presenter.mediaPlayer.getDuration()));
        presenter.videoView.setLoadingVisibility(View.GONE);

    }
}
