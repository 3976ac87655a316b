package com.soltano.bang.view.adapter;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;

import com.soltano.bang.R;

/**
 * Set on the shared player when the header binds for question type 1. Once the audio is ready it
 * plays at once with the playing icon; the completion listener puts the listen icon back.
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final WordTestAdapter adapter;
    final WordTestAdapter.WordTestHolder holder;

    VoicePreparedListener(WordTestAdapter adapter, WordTestAdapter.WordTestHolder wordTestHolder) {
        this.adapter = adapter;
        this.holder = wordTestHolder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(this.adapter.context, R.mipmap.soltano_word_voice_play));
        mp.start();
    }
}
