/*
 * Takes a video Intent, refreshes, returns a VideoInfoDataSupport, and plays the entry at a tag
 * and position.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.datasupport.VideoInfoDataSupport;

public interface VideoInfoAction {

    void onVideoIntent(Intent intent);

    void refreshVideo();

    VideoInfoDataSupport getVideoInfo();

    void playVideoAt(String tag, int position);
}
