/*
 * Timer task that attachView schedules every 2 seconds, running on the Timer's own thread. While
 * the player is playing it adds 2 to the played-seconds count and posts message 10000001, on which
 * the presenter hides the loading indicator.
 */
package com.soltano.bang.presenter.controller;

import android.os.Message;

import com.soltano.bang.presenter.manager.EventBusManager;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {
    final VideoPlayerPresenter presenter;

    PlayTimeTask(VideoPlayerPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            if (presenter.mediaPlayer != null && presenter.mediaPlayer.isPlaying()) {
                // 每两秒执行一次，累计播放时长
                presenter.playedSeconds = presenter.playedSeconds + 2L;

                Message message = new Message();
                message.what = 10000001;
                EventBusManager.getInstance().post(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
