/*
 * Forwards the player's end-of-playback callback to the service, which tells each registered
 * listener that playback finished.
 */
package com.soltano.bang.presenter.service;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayService service;
    PlayCompletionListener(PlayService service){
        this.service = service;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        service.notifyCompletion();
    }
}
