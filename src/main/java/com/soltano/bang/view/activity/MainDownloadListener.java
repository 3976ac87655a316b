/*
 * Tracks an update download for the main screen: progress goes to the progress dialog, while error
 * and success switch the dialog on the UI thread.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.presenter.manager.OkHttpClientManager;

class MainDownloadListener implements OkHttpClientManager.DownloadListener {
    final MainActivity activity;
    final String downloadUrl;

    MainDownloadListener(MainActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onProgress(long l, long total, boolean b) {
        // Percent of bytes so far: 512 of 2048 gives 25.
        float f = (float) l / total * 100;
        activity.progressDialog.setProgress((int) f);
    }

    @Override
    public void onError() {
        activity.runOnUiThread(new MainDownloadErrorRunnable(this));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new MainDownloadSuccessRunnable(this));
        // This flag is set only on success, so a later submit installs the file again instead of
        // downloading it.
        activity.isDownloading = true;
        activity.installApk(activity.downloadDir, downloadUrl);
    }
}
