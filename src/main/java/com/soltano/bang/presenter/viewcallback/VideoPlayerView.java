package com.soltano.bang.presenter.viewcallback;

import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

public interface VideoPlayerView extends BaseCallBack {
    void showTitle(int videoId,String url);
    void setSource(int videoId,String url,boolean isPlaying);
    void setUrl(String url,String tip);
    /**
     * The surface the player renders into.
     */
    SurfaceHolder getSurfaceHolder();
    /**
     * The duration is given in milliseconds.
     */
    void setDuration(int millisecond);
    void setPlaying(boolean playing);
    int getPosition();
    void setProgress(int position);
    void showMessage(String msg);
    void setVolume(int volume);
    /**
     * The full and small layouts each take their own LayoutParams.
     */
    void setFullLayout(RelativeLayout.LayoutParams layoutParams);
    void setSmallLayout(RelativeLayout.LayoutParams layoutParams);
    void showNotice(String text);
    void showTip(String text);
    void showError(String msg);
    void release();
    void seekTo(int sec);
    void setSize(int mVideoWidth, int mVideoHeight);
}
