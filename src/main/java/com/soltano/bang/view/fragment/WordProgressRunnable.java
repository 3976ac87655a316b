/*
 * Sets the progress bar to pendingCount as a percentage of totalCount.
 */
package com.soltano.bang.view.fragment;

class WordProgressRunnable implements Runnable {

    final WordFragment fragment;

    WordProgressRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The cast makes the division floating point, so 3 of 12 gives 25 instead of 0.
        fragment.progressBar.setCurrentValues((float) fragment.pendingCount / fragment.totalCount * 100);
    }
}
