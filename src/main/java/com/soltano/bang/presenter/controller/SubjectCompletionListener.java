/*
 * MediaPlayer completion callback for SubjectController. Unless the subject screen is finishing,
 * it clears the controller's audioPrepared flag and turns the listen image off.
 */
package com.soltano.bang.presenter.controller;

import android.media.MediaPlayer;

class SubjectCompletionListener implements MediaPlayer.OnCompletionListener {
    final SubjectController presenter;

    SubjectCompletionListener(SubjectController controller) {
        this.presenter = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (presenter.subjectView.isActivityFinishing())
            return;
        presenter.audioPrepared = false;
        presenter.subjectView.setListenImage(false);
    }
}
