/*
 * Runs on the UI thread after a failed download, hiding the progress bar and showing the submit
 * button with an error label.
 */
package com.soltano.bang.view.activity;

import android.view.View;

class MainDownloadErrorRunnable implements Runnable {
    final MainDownloadListener task;

    MainDownloadErrorRunnable(MainDownloadListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.setSubmitVisibility(View.VISIBLE);
        task.activity.progressDialog.setProgressVisibility(View.GONE);
        task.activity.progressDialog.setSubmitText("下载出错");
    }
}
