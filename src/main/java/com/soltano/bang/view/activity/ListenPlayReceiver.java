/*
 * Broadcast receiver that unregisters itself on the first broadcast and then binds the play
 * service, so each registration leads to one bind.
 */
package com.soltano.bang.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListenPlayReceiver extends BroadcastReceiver {
    final ListenPlayActivity activity;

    ListenPlayReceiver(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.unregisterPlayReceiver();
        activity.bindPlayService();
    }
}
