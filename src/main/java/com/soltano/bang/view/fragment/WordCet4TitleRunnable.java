/*
 * When run, sets the fragment's title text to the CET4 vocabulary label.
 */
package com.soltano.bang.view.fragment;

class WordCet4TitleRunnable implements Runnable{

    final WordFragment fragment;

    WordCet4TitleRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleText.setText("CET4词汇");
    }
}
