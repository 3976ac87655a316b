/*
 * Ties the play screen to the playback service: on connect it stores the binder, registers the
 * screen's play-state listener and syncs the shown state.
 */
package com.soltano.bang.view.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soltano.bang.presenter.service.PlayService;

class ListenPlayServiceConnection implements ServiceConnection {
    final ListenPlayActivity activity;

    ListenPlayServiceConnection(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // On disconnect only the listener is removed; the binder field keeps its last value.
        if (activity.playBinder != null) {
            activity.playBinder.removeListener(activity.playStateListener);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.playBinder = (PlayService.PlayBinder) iBinder;
        activity.playBinder.addListener(activity.playStateListener);
        activity.syncPlayState();
    }
}
