package com.soltano.bang.view.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Routes the dialog's back key to the activity's own back handling.
 */
class LearnWordsPlanKeyListener implements DialogInterface.OnKeyListener {
    final LearnWordsPlanActivity activity;

    LearnWordsPlanKeyListener(LearnWordsPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 skips the repeats of a held key; the press is acted on once, on release.
        // Returning true consumes it so the dialog does not handle it too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.onBackPressed();
            }
            return true;
        }
        return false;
    }
}
