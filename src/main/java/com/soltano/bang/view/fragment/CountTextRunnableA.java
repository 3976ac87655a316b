/*
 * Shows a captured count as text in WordFragment's review number view; run it on the UI thread,
 * because it changes a view.
 */
package com.soltano.bang.view.fragment;

class CountTextRunnableA implements Runnable {
    final WordFragment fragment;
    final int count;

    CountTextRunnableA(WordFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        fragment.reviewNumberView.setText(String.valueOf(count));
    }
}
