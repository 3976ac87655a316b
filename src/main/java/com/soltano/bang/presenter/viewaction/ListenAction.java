package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.ListenListItem;

public interface ListenAction {
    void onListenIntent(Intent intent);
    ListenListItem getCurrentItem();

    void onListenResult(int requestCode, int resultCode, Intent data);

    /**
     * play matches MineAction's signature, so one class can satisfy both.
     */
    void stop();

    void play();
}
