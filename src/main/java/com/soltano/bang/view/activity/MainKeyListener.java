package com.soltano.bang.view.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handling for the update dialog.
 */
class MainKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    MainKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is consumed only for a forced update; the press is acted on once, on release.
        // Otherwise false leaves it to the dialog's default handling.
        if (activity.controller.isMustUpdate()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    activity.onBackPressed();
                }
                return true;
            }
        }
        return false;
    }
}
