/*
 * When a seek completes, tells the service's listeners that playback has started, following the
 * pause notice PlayBinder.seekTo sends.
 */
package com.soltano.bang.presenter.service;

import android.media.MediaPlayer;

class PlaySeekListener implements MediaPlayer.OnSeekCompleteListener {
    final PlayService service;
    PlaySeekListener(PlayService service){
        this.service = service;
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {
        service.notifyPrepared();
    }
}
