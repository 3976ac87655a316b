/*
 * Broadcast receiver for the listening list: each broadcast reloads the list items and then
 * updates which item shows as playing.
 */
package com.soltano.bang.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListenListReceiver extends BroadcastReceiver {
    final ListenListActivity activity;

    ListenListReceiver(ListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadItems();
        activity.updatePlayingState();
    }
}
