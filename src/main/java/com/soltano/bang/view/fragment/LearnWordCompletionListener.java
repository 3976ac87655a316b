/*
 * When the word's audio finishes, logs the event and puts the fragment's voice button back to the
 * listen icon, loaded through the fragment's navigator.
 */
package com.soltano.bang.view.fragment;

import android.media.MediaPlayer;

import com.soltano.bang.R;
import com.soltano.bang.presenter.util.LogUtil;

class LearnWordCompletionListener implements MediaPlayer.OnCompletionListener {

    final LearnWordFragment fragment;

    LearnWordCompletionListener(LearnWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.debug("完成");
        fragment.voiceButton.setImageDrawable(fragment.navigator.getDrawable(R.mipmap.soltano_word_voice_listen));
    }
}
