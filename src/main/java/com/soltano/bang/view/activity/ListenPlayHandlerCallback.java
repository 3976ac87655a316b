/*
 * Drives the once-a-second progress refresh of the play screen through the activity's handler.
 */
package com.soltano.bang.view.activity;

import android.os.Handler;
import android.os.Message;

class ListenPlayHandlerCallback implements Handler.Callback {
    final ListenPlayActivity activity;

    ListenPlayHandlerCallback(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        activity.refreshProgress();
        // Each message schedules the next one 1000 ms later, so the loop keeps running until its
        // messages are removed.
        activity.handler.sendEmptyMessageDelayed(0, 1000);
        return true;
    }
}
