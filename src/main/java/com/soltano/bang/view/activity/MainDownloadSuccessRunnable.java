/*
 * Runs on the UI thread after a finished download, hiding the progress bar and showing the submit
 * button with the install label.
 */
package com.soltano.bang.view.activity;

import android.view.View;

class MainDownloadSuccessRunnable implements Runnable {
    final MainDownloadListener task;

    MainDownloadSuccessRunnable(MainDownloadListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.setSubmitVisibility(View.VISIBLE);
        task.activity.progressDialog.setProgressVisibility(View.GONE);
        task.activity.progressDialog.setSubmitText("安装");
    }
}
