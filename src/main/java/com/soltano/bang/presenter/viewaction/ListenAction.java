package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.ListenListItem;

public interface ListenAction {
    void onListenIntent(Intent intent);
    ListenListItem getCurrentItem();

    void onListenResult(int requestCode, int resultCode, Intent data);

    /**
     * stop and play match PlaybackControlAction's signatures, so one class can satisfy both.
     */
    void stop();

    void play();
}
