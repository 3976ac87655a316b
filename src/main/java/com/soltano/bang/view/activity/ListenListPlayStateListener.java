/*
 * Passes each playback change, whether start, pause, stop or completion, to the list activity
 * reached through the service connection, so its playing mark is refreshed; secondary progress is
 * ignored.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.PlayStateListener;

/**
 * 播放状态变化时刷新列表中正在播放的标记
 */
class ListenListPlayStateListener implements PlayStateListener {
    final ListenListServiceConnection conn;

    ListenListPlayStateListener(ListenListServiceConnection conn) {
        this.conn = conn;
    }

    @Override
    public void onPlayStart() {
        conn.activity.updatePlayingState();
    }

    @Override
    public void onPlayPause() {
        conn.activity.updatePlayingState();
    }

    @Override
    public void onPlayStop() {
        conn.activity.updatePlayingState();
    }

    @Override
    public void onPlayComplete() {
        conn.activity.updatePlayingState();
    }

    /**
     * Buffering progress does not change which row is playing, so nothing is refreshed.
     */
    @Override
    public void onSecondaryProgress(int progress) {
    }
}
