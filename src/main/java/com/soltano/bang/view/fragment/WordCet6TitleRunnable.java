/*
 * When run, sets the fragment's title text to the CET6 vocabulary label.
 */
package com.soltano.bang.view.fragment;

class WordCet6TitleRunnable implements Runnable{

    final WordFragment fragment;

    WordCet6TitleRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleText.setText("CET6词汇");
    }
}
