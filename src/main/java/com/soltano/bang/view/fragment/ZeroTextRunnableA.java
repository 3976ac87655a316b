/*
 * Resets WordFragment's review counter text to 0; it must run on the UI thread.
 */
package com.soltano.bang.view.fragment;

class ZeroTextRunnableA implements Runnable {
    final WordFragment fragment;

    ZeroTextRunnableA(WordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.reviewNumberView.setText("0");
    }
}
