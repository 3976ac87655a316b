/*
 * Lowers the running thread to background priority, then refreshes the fragment's word counts
 * before loading today's words.
 */
package com.soltano.bang.view.fragment;

import android.os.Process;

class WordLoadRunnable implements Runnable{

    final WordFragment fragment;

    WordLoadRunnable(WordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        fragment.refreshWordCounts();
        fragment.loadTodayWords();
    }
}
