/*
 * Runs DownloadRequests one after another on a single background thread shared by the whole app,
 * all through one OkHttpClient. It also defines the result and progress types that the listeners
 * receive.
 */
package com.soltano.bang.presenter.download;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载: 请求依次在一个后台线程执行
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Set when a request is submitted and cleared by DownloadRequest.finish when a request ends.
     */
    public boolean running;
    /**
     * Package-private so that DownloadRequest can issue its calls on this shared client.
     */
    final OkHttpClient client = new OkHttpClient();
    /**
     * There is one worker thread, so queued requests run strictly in the order they were
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(DownloadRequest.DownloadRequestOptions options) {
        running = true;
        executor.execute(new DownloadRequest(this, options));
    }

    public enum DownLoadType {
        DLT_PACKAGE
    }

    public enum DownLoadResultCode {
        DRC_FINISH, DRC_ALREADY_EXIST, DRC_FAILED
    }

    public static class DownloadResult {
        public DownLoadResultCode code;

        DownloadResult(DownLoadResultCode code) {
            this.code = code;
        }
    }

    public static class DownloadProgress {
        public long downloadedSize;
        public long totalSize;

        DownloadProgress(long downloadedSize, long totalSize) {
            this.downloadedSize = downloadedSize;
            this.totalSize = totalSize;
        }
    }
}
