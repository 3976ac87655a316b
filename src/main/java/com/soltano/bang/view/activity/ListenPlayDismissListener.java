/*
 * When the dialog it is set on closes, both click flags are cleared, so the next dialog starts
 * with neither action pending.
 */
package com.soltano.bang.view.activity;

import android.content.DialogInterface;

class ListenPlayDismissListener implements DialogInterface.OnDismissListener {
    final ListenPlayActivity activity;

    ListenPlayDismissListener(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.downloadClicked = false;
        activity.controlClicked = false;
    }
}
