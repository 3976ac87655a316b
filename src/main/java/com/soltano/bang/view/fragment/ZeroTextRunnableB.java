/*
 * Sets WordFragment's review number view back to "0"; it must run on the UI thread.
 */
package com.soltano.bang.view.fragment;

class ZeroTextRunnableB implements Runnable {
    final WordFragment fragment;

    ZeroTextRunnableB(WordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.reviewNumberView.setText("0");
    }
}
