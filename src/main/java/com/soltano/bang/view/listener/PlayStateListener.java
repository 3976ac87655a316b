/*
 * Callbacks for playback start, pause, stop and completion, plus a secondary-progress value.
 */
package com.soltano.bang.view.listener;

/**
 * 播放状态回调（PlayService 通知）
 */
public interface PlayStateListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayComplete();

    void onSecondaryProgress(int progress);
}
