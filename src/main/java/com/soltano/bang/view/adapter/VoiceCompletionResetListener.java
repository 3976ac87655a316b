/*
 * Swaps a WordTestAdapter header's voice icon back to the listen image once playback completes;
 * WordTestHolder.onClick installs it each time the icon starts playback, replacing whichever
 * completion listener was set before.
 */
package com.soltano.bang.view.adapter;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;

import com.soltano.bang.R;

class VoiceCompletionResetListener implements MediaPlayer.OnCompletionListener {
    final WordTestAdapter adapter;
    final WordTestAdapter.WordTestHolder holder;

    VoiceCompletionResetListener(WordTestAdapter adapter, WordTestAdapter.WordTestHolder wordTestHolder) {
        this.adapter = adapter;
        this.holder = wordTestHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(this.adapter.context, R.mipmap.soltano_word_voice_listen));
    }
}
