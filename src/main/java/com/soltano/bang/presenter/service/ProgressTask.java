/*
 * Timer task that, on each run, pushes the download service's stored progress into its
 * notification.
 */
package com.soltano.bang.presenter.service;

import java.util.TimerTask;

class ProgressTask extends TimerTask{

    final DownLoadFileService service;

    ProgressTask(DownLoadFileService service){
        this.service = service;

    }
    @Override
    public void run() {
        service.updateProgress();
    }
}
