/*
 * Starts playback once the service's player finishes preparing, then tells listeners it started.
 */
package com.soltano.bang.presenter.service;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayService service;
    PlayPreparedListener(PlayService service){
        this.service = service;
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        MediaPlayer player = service.mediaPlayer;
        // stop() may have released and cleared the player while preparation was still pending.
        if (player == null) {
            return;
        }
        player.start();
        service.notifyPrepared();
    }
}
