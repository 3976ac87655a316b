/*
 * When run, shows the given text, with leading and trailing whitespace trimmed, in the fragment's
 * rest number view.
 */
package com.soltano.bang.view.fragment;

class WordSetMeaningRunnable implements Runnable{

    final WordFragment fragment;

    final String text;

    WordSetMeaningRunnable(WordFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.restNumberView.setText(text.trim());
    }
}
