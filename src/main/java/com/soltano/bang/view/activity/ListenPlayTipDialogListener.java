/*
 * Tip dialog buttons on the play screen: left dismisses it, and right performs whichever action
 * set its flag.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.TipDialog;

class ListenPlayTipDialogListener implements TipDialog.OnTipClickListener {
    final ListenPlayActivity activity;

    ListenPlayTipDialogListener(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.tipDialog.dismiss();
    }

    @Override
    public void onRightClick() {
        // Each flag is checked separately, so both actions run if both are set; only the play
        // branch dismisses the dialog here.
        if (activity.controlClicked) {
            activity.togglePlay();
            activity.tipDialog.dismiss();
        }
        if (activity.downloadClicked) {
            activity.confirmDownload();
        }
    }
}
