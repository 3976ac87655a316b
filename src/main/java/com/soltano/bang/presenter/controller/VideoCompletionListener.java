/*
 * Clears ExerciseQuestionPresenter's started flag when MediaPlayer playback finishes, and hides
 * the loading indicator if the answer is still showing.
 */
package com.soltano.bang.presenter.controller;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final ExerciseQuestionPresenter presenter;

    VideoCompletionListener(ExerciseQuestionPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // With started cleared, startIfReady will not restart playback until play() is called
        // again.
        presenter.started = false;

        if (presenter.view.isAnswerShown()) {
            presenter.view.showLoading(false);
        }
    }
}
