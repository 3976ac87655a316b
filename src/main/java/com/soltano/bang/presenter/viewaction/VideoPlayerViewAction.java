/*
 * Actions the video player page forwards to its handler: reading the launching Intent, touch
 * gestures, configuration changes, surface setup, playback control and wrong-video reports.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频播放器界面交互：读取Intent、触摸手势、播放控制、纠错与返回
 */
public interface VideoPlayerViewAction {

    void readIntent(Intent intent);

    boolean onTouch(View v, MotionEvent event);

    void postTitleBarVisibility(boolean visible);

    void onConfigurationChanged(Configuration newConfig);

    void checkAndPlay();

    void start();

    void togglePlayPause();

    void resume();

    void release();

    void pausePlayback();

    void setupSurface();

    void reportWrongVideo();

    void sendFeedback();
}
