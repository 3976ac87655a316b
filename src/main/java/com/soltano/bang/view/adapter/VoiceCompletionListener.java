/*
 * Restores the listen icon on a WordTestAdapter header holder when MediaPlayer playback ends;
 * WordTestAdapter installs it while binding the header for audio questions and loads the drawable
 * through the adapter's context.
 */
package com.soltano.bang.view.adapter;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;

import com.soltano.bang.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordTestAdapter adapter;
    final WordTestAdapter.WordTestHolder holder;

    VoiceCompletionListener(WordTestAdapter adapter, WordTestAdapter.WordTestHolder wordTestHolder) {
        this.adapter = adapter;
        this.holder = wordTestHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(this.adapter.context, R.mipmap.soltano_word_voice_listen));
    }
}
