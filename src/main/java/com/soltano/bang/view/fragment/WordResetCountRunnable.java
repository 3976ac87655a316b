/*
 * When run, shows "0" in the fragment's learn number view.
 */
package com.soltano.bang.view.fragment;

class WordResetCountRunnable implements Runnable{

    final WordFragment fragment;

    WordResetCountRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.learnNumberView.setText("0");
    }

}
