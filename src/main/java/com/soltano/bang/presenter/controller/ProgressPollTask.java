/*
 * Timer task that loadVideo schedules every second; while playback is prepared it hands a tick to
 * the presenter's progress handler.
 */
package com.soltano.bang.presenter.controller;

import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final VideoPlayerPresenter presenter;

    ProgressPollTask(VideoPlayerPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.prepared) {
            presenter.progressHandler.sendEmptyMessage(0);
        }
    }
}
