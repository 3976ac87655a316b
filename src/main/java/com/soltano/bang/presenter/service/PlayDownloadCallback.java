/*
 * Tracks a music download that PlayService started for one url. It records a download state for
 * the url through ListenManager and posts a Message with the url in its data bundle on the event
 * bus. It does this on the first progress report, on error and on success, and toasts the result
 * on the main thread.
 */
package com.soltano.bang.presenter.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soltano.bang.model.db.ListenManager;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.UiUtil;

class PlayDownloadCallback implements OkHttpClientManager.DownloadListener {
    final String url;
    final PlayService service;

    /**
     * Set by either end callback, so progress reports that arrive later post nothing.
     */
    boolean finished;
    /**
     * Cleared after the first handled progress report, so the started state is saved and posted
     * only once per download.
     */
    boolean notifying;

    PlayDownloadCallback(PlayService service, String url){
        this.service = service;
        this.url = url;
        finished = false;
        notifying = true;
    }

    @Override
    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
        if(!finished&&notifying){
            try {
                // If this throws, notifying stays true and the next progress report tries again.
                ListenManager.saveDownState(url, 1);
                notifying =false;
                Message msg = Message.obtain();
                msg.what = 105;
                Bundle data = new Bundle();
                data.putString("url",url);
                msg.setData(data);
                EventBusManager.getInstance().post(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 下载回调在工作线程, Toast转到主线程
    private void toast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UiUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onError() {
        finished = true;
        try {
            ListenManager.saveDownState(url, 0);
            Message msg = Message.obtain();
            msg.what = 104;
            Bundle data = new Bundle();
            data.putString("url",url);
            msg.setData(data);
            EventBusManager.getInstance().post(msg);
            toast("下载失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        finished = true;
        try {
            // State 2 is the value PlayService.playUrl checks, together with the file existing, to
            // play from the local copy.
            ListenManager.saveDownState(url, 2);
            Message msg = Message.obtain();
            msg.what = 103;
            Bundle data = new Bundle();
            data.putString("url",url);
            msg.setData(data);
            EventBusManager.getInstance().post(msg);
            toast("下载成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
