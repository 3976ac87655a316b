/*
 * Shows a captured count as text in WordFragment's review number view; it must run on the UI
 * thread, because it sets view text.
 */
package com.soltano.bang.view.fragment;

class CountTextRunnableB implements Runnable {
    final WordFragment fragment;
    final int count;

    CountTextRunnableB(WordFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        fragment.reviewNumberView.setText(String.valueOf(count));
    }
}
