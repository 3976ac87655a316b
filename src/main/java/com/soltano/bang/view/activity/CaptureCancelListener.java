/*
 * Closes the capture screen when its dialog is cancelled, by finishing the activity it was given.
 */
package com.soltano.bang.view.activity;

import android.content.DialogInterface;

class CaptureCancelListener implements DialogInterface.OnCancelListener{
    final CaptureActivity activity;

    CaptureCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
