/*
 * Video player view the presenter drives: it supplies the SurfaceHolder for playback and the
 * progress bar maximum. It receives play state, buffer and playback progress, duration text, seek
 * and volume hints, layout params and info messages.
 */
package com.soltano.bang.presenter.viewcallback;

import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

public interface VideoPlayerView extends BaseCallBack {
    SurfaceHolder getSurfaceHolder();
    void setBottomMenuVisible(int visibility);
    /**
     * Each visibility int comes with the hint text to show, and seekBackward picks the direction
     * shown.
     */
    void showSeekHint(int visibility, String progress, boolean seekBackward);
    void showVolumeHint(int visibility, String volumeProgress);
    /**
     * The surface and its container each take their own LayoutParams.
     */
    void setVideoLayout(RelativeLayout.LayoutParams lp);
    void setContainerLayout(RelativeLayout.LayoutParams lp);
    void setVideoName(String videoName);
    void onInfoChanged(String type, String text);
    void setLoadingVisibility(int visibility);
    void setPlayIcon(boolean isPlaying);
    void setBufferProgress(int bufferProgress);
    int getMaxProgress();
    /**
     * Current position and total duration are given in milliseconds.
     */
    void updateProgress(int progress, int duration);
    void setDurationText(String duration);
    void setTotalDuration(String duration);
}
