/*
 * Receives the outcome of a DownLoadFileService download and updates that service. It stores
 * progress for the timer to show. On error or success it cancels the timer task and stops the
 * matching start id, then either shows an error text or removes the notification and opens the
 * downloaded package for install.
 */
package com.soltano.bang.presenter.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.soltano.bang.R;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.CommonUtils;

import java.io.File;

class DownloadCallback implements OkHttpClientManager.DownloadListener {

    final Message message;
    final File file;
    final DownLoadFileService.DownloadHandler handler;

    DownloadCallback(DownLoadFileService.DownloadHandler handler, Message msg, File cacheDir){
        this.handler = handler;
        // Copies the message because the looper recycles the original once handleMessage returns;
        // the copy keeps the start id in arg1.
        this.message = Message.obtain(msg);
        this.file = cacheDir;
    }


    @Override
    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
        // Scales the ratio of the two byte counts by 100 and truncates it to an int, which the
        // timer shows on its next tick.
        handler.service.progress = (int)((totalBytes*1.0f/remainingBytes)* 100.0f);
    }

    @Override
    public void onError() {
        handler.service.stopSelf(message.arg1);
        if(handler.service.progressTask!=null) {
            handler.service.progressTask.cancel();
            handler.service.progressTask = null;
        }
        handler.service.notification.contentView.setTextViewText(R.id.tv_download_progress_text, "下载出错");
        handler.service.notificationManager.notify(handler.service.notifyId, handler.service.notification);
    }

    @Override
    public void onSuccess() {
        handler.service.stopSelf(message.arg1);
        if(handler.service.progressTask!=null) {
            handler.service.progressTask.cancel();
            handler.service.progressTask = null;
        }
        handler.service.notificationManager.cancel(handler.service.notifyId);
        // Expects the file in the cache directory under the name CommonUtils.getFileName derives
        // from the service's current url.
        File apk = new File(file.getAbsolutePath()+"/"+ CommonUtils.getFileName(handler.service.url));
        Intent intent = new Intent();
        // Required because the activity is started from a service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        handler.service.startActivity(intent);

    }
}
