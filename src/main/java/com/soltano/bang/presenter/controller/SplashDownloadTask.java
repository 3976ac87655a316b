/*
 * Background job, run on SplashController's single-thread executor, that lowers its own thread
 * priority. It then reads addcet4.txt followed by addcet6.txt from assets and runs each through
 * the controller as an encrypted SQL script.
 */
package com.soltano.bang.presenter.controller;

import android.os.Process;

class SplashDownloadTask implements Runnable {
    final SplashController presenter;

    SplashDownloadTask(SplashController controller) {
        this.presenter = controller;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String encryptedScript = presenter.readAssetText("addcet4.txt");
        presenter.executeEncryptedSqlScript(encryptedScript);
        String encryptedScript6 = presenter.readAssetText("addcet6.txt");
        presenter.executeEncryptedSqlScript(encryptedScript6);
    }
}
