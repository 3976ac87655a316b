/*
 * Downloads the file named by a start intent's "url" extra into the Download folder on external
 * storage while showing a progress notification. onStartCommand stores the url, queues a message
 * carrying the start id to a handler on a background HandlerThread, and posts the notification.
 * The handler passes the url to OkHttpClientManager.downloadAsync with a DownloadCallback. That
 * callback writes progress into this service, and a ProgressTask on the Timer copies it into the
 * notification every second until the callback cancels the task.
 */
package com.soltano.bang.presenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.soltano.bang.R;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadFileService extends Service {
    private Looper looper;
    private DownloadHandler handler;

    /**
     * Shared with the handler and DownloadCallback. Each start command overwrites it, and the
     * handler reads it when the message is handled, not when it was sent.
     */
    String url;

    private Timer timer = new Timer();
    TimerTask progressTask;
    NotificationManager notificationManager;
    final int notifyId = 10;
    Notification notification;
    int progress;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Start up the thread running the service.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        handler = new DownloadHandler(looper);
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer stops further updateProgress calls, and quitting the looper ends
        // the background thread and drops any messages still queued.
        timer.cancel();
        looper.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service after killing it;
        // with no url to fetch it returns the default result.
        if (intent == null) {
            return super.onStartCommand(intent,flags,startId);
        }
        url = intent.getStringExtra("url");
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);
        showNotification();
        return START_STICKY;
    }

    void updateProgress(){
        // Reuses the views of the last built notification and re-posts them under the same id, so
        // the existing notification is replaced instead of a second one being added.
        RemoteViews rv = notification.contentView;
        rv.setTextViewText(R.id.tv_download_progress_text,progress+"%");
        rv.setProgressBar(R.id.tv_download_progress, 100,progress,false);
        notificationManager.notify(notifyId,notification);
    }

    void showNotification(){
        RemoteViews content = new RemoteViews(getPackageName(),R.layout.view_download_progress);
        content.setTextViewText(R.id.tv_download_progress_text,"");
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle("开始下载")
                .setContent(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("download");
        }
        notification = builder.getNotification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notifyId,notification);
        // Cancels any task left from an earlier start so only one task updates the notification;
        // the new one fires at once and then every 1000 ms.
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new ProgressTask(this);
        timer.schedule(progressTask,0,1000);
    }

    // Handler that receives messages from the thread
    final class DownloadHandler extends Handler {
        final DownLoadFileService service = DownLoadFileService.this;

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                LogUtil.log("下载路径" + cacheDir.getAbsolutePath());
                OkHttpClientManager.downloadAsync(url, cacheDir.getAbsolutePath(), new DownloadCallback(this,msg, cacheDir), "aaaa");
            } catch (IOException e) {
                e.printStackTrace();
                // If the directory work throws, the notification is removed and this start id is
                // stopped; stopSelf(int) stops the service only if no newer start has arrived.
                service.notificationManager.cancel(notifyId);
                service.stopSelf(msg.arg1);
            }
        }
    }
}
