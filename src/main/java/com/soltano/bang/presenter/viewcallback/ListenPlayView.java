/*
 * Callbacks a presenter uses to drive the listening playback page, including getActivity for
 * context.
 */
package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

/**
 * 听力播放页
 */
public interface ListenPlayView extends BaseCallBack {

    Activity getActivity();

    void showToast(String msg);

    void setTitle(String title);

    void startPlayback();

    void updateDownloadState(int state);

    void loadCover(String coverUrl);
}
