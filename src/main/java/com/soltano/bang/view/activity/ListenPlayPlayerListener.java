/*
 * Play-state listener for the play screen: start, pause and stop refresh the play info and start
 * or stop the progress loop, completion resets the controls, and buffering moves the seek bar's
 * secondary progress.
 */
package com.soltano.bang.view.activity;

import android.text.TextUtils;

import com.soltano.bang.view.listener.PlayStateListener;

class ListenPlayPlayerListener implements PlayStateListener {
    final ListenPlayActivity activity;

    ListenPlayPlayerListener(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart() {
        // Start, pause and stop are dropped when no service is bound or the service is on another
        // URL than the screen's current item; with item A shown and B playing, nothing changes.
        if (activity.playBinder == null) {
            return;
        }
        if (!TextUtils.equals(activity.listenController.getCurrentItem().radiourl, activity.playBinder.currentUrl)) {
            return;
        }
        activity.refreshPlayInfo();
        activity.startProgressUpdate();
    }

    @Override
    public void onPlayPause() {
        if (activity.playBinder == null) {
            return;
        }
        if (!TextUtils.equals(activity.listenController.getCurrentItem().radiourl, activity.playBinder.currentUrl)) {
            return;
        }
        activity.refreshPlayInfo();
        activity.stopProgressUpdate();
    }

    @Override
    public void onPlayStop() {
        if (activity.playBinder == null) {
            return;
        }
        if (!TextUtils.equals(activity.listenController.getCurrentItem().radiourl, activity.playBinder.currentUrl)) {
            return;
        }
        activity.refreshPlayInfo();
        activity.stopProgressUpdate();
    }

    @Override
    public void onPlayComplete() {
        // Completion skips those checks: it always stops the loop, updates the play button and
        // sets the shown time back to 0.
        activity.stopProgressUpdate();
        activity.updatePlayButton();
        activity.setCurrentTime(0);
    }

    @Override
    public void onSecondaryProgress(int progress) {
        activity.seekBar.setSecondaryProgress(progress);
    }
}
