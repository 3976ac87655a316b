/*
 * Update dialog buttons on the main screen; during a forced update, neither button dismisses the
 * progress dialog.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.UpdateDialog;

class MainUpdateDialogListener implements UpdateDialog.OnUpdateClickListener {
    final MainActivity activity;

    MainUpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        if (activity.controller.isMustUpdate()) {
            return;
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSubmit() {
        // isDownloading is set once a download succeeds, so submit installs the fetched file;
        // otherwise the controller reloads.
        if (activity.isDownloading) {
            activity.installApk(activity.downloadDir, activity.downloadUrl);
        } else {
            activity.controller.reload();
        }
        if (activity.controller.isMustUpdate()) {
            return;
        }
        activity.progressDialog.dismiss();
    }
}
