/*
 * Handler that moves the seek bar, fed with empty messages by the one-second poll task. On its own
 * looper it rechecks the player and the prepared flag. It then pushes position and duration to the
 * view only while the duration is known and playback has not reached the end.
 */
package com.soltano.bang.presenter.controller;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoPlayerPresenter presenter;

    ProgressHandler(VideoPlayerPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (presenter.mediaPlayer == null || !presenter.prepared) {
            return;
        } else {
            try {
                int position = presenter.mediaPlayer.getCurrentPosition();
                int duration = presenter.mediaPlayer.getDuration();

                if (duration > 0 && position < duration) {
                    presenter.videoView.updateProgress(position, duration);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
