/*
 * Marks ExerciseQuestionPresenter's player as prepared once MediaPlayer's asynchronous preparation
 * finishes, so startIfReady can start playback.
 */
package com.soltano.bang.presenter.controller;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
    final ExerciseQuestionPresenter presenter;

    VideoPreparedListener(ExerciseQuestionPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only the flag is set here, so playback begins on the next call to startIfReady or play.
        presenter.prepared = true;
    }
}
