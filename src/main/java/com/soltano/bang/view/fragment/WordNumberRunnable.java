/*
 * When run, shows the number given at construction in the fragment's review number view.
 */
package com.soltano.bang.view.fragment;

class WordNumberRunnable implements Runnable{

    final WordFragment fragment;

    final int value;

    WordNumberRunnable(WordFragment fragment, int number) {
        this.fragment = fragment;
        this.value = number;
    }

    @Override
    public void run() {
        fragment.reviewNumberView.setText(String.valueOf(value));
    }
}
