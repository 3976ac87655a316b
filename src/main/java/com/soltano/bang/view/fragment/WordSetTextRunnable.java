/*
 * When run, shows the given spannable text, keeping its spans, in the fragment's learned number
 * view.
 */
package com.soltano.bang.view.fragment;

import android.text.SpannableString;

class WordSetTextRunnable implements Runnable{

    final WordFragment fragment;

    final SpannableString text;

    WordSetTextRunnable(WordFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.learnedNumberView.setText(text);
    }
}
