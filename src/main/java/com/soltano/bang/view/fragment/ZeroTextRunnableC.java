/*
 * Puts "0" into WordFragment's review number view; it must run on the UI thread, since it sets
 * view text.
 */
package com.soltano.bang.view.fragment;

class ZeroTextRunnableC implements Runnable {
    final WordFragment fragment;

    ZeroTextRunnableC(WordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.reviewNumberView.setText("0");
    }
}
