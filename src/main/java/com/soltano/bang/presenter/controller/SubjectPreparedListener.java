/*
 * MediaPlayer prepared callback for SubjectController. It marks the player ready, then shows the
 * listen image and starts playback only when the subject screen is neither finishing nor covered
 * by another activity.
 */
package com.soltano.bang.presenter.controller;

import android.media.MediaPlayer;

class SubjectPreparedListener implements MediaPlayer.OnPreparedListener {
    final SubjectController presenter;

    SubjectPreparedListener(SubjectController controller) {
        this.presenter = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the screen check, so it stays true even when playback is skipped.
        presenter.playerReady = true;
        if (presenter.subjectView.isActivityFinishing() || !presenter.subjectView.isTopActivity())
            return;
        presenter.subjectView.setListenImage(true);
        mp.start();

    }
}
