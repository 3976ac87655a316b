package com.soltano.bang.view.adapter;

import android.view.View;

class WordsDownloadAdapter$1 implements View.OnClickListener {
    final WordsDownloadAdapter adapter;
    final WordsDownloadAdapter.DownloadHolder holder;
    final int position;

    WordsDownloadAdapter$1(WordsDownloadAdapter adapter, WordsDownloadAdapter.DownloadHolder downloadHolder, int position) {
        this.adapter = adapter;
        this.holder = downloadHolder;
        this.position = position;
    }

    /**
     * Disabling the status view first stops further taps on it from firing. Nothing happens when
     * no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.holder.statusView.setEnabled(false);
            this.adapter.listener.onDownloadClick(this.position);
        }
    }
}
