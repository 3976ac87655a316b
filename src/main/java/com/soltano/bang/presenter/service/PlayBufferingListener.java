/*
 * Reports buffering progress of the service's player to its listeners, converted from a percent to
 * milliseconds.
 */
package com.soltano.bang.presenter.service;

import android.media.MediaPlayer;

class PlayBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final PlayService service;
    PlayBufferingListener(PlayService service){
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        int duration = service.mediaPlayer.getDuration();
        int currentPosition = service.mediaPlayer.getCurrentPosition();

        // Signals start when the played share is below the buffered share: for example, 30000 of
        // 120000 ms is 25, which is under a percent of 40.
        if(1.0f*currentPosition /duration*1.0f*100<percent){
            service.notifyPrepared();
        }
        int result = (int)(percent/ 100.0f * mp.getDuration());

        service.notifyBuffering(result);
    }
}
