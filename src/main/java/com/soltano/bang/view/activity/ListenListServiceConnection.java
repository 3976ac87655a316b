/*
 * Connects the listening list to the playback service: on connect it keeps the binder, sets the
 * adapter keyword and registers for play-state changes.
 */
package com.soltano.bang.view.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soltano.bang.presenter.service.PlayService;

class ListenListServiceConnection implements ServiceConnection {
    final ListenListActivity activity;

    ListenListServiceConnection(ListenListActivity activity) {
        this.activity = activity;
    }

    /**
     * Disconnection leaves the stored binder and the registered listener untouched.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.playBinder = (PlayService.PlayBinder) iBinder;
        // The keyword is the service's current URL only while it is playing, so a paused or
        // stopped track is never matched.
        activity.adapter.setKeyword(activity.playBinder.isPlaying() ? activity.playBinder.currentUrl : "");
        activity.playBinder.addListener(new ListenListPlayStateListener(this));
    }
}
