/*
 * Receives the running and total byte counts after each chunk is written, on the download thread.
 */
package com.soltano.bang.presenter.download;

/**
 * 下载进度(在下载线程回调)
 */
public interface DownloadProgressListener {
    void downLoadProgress(DownloadManager.DownloadProgress progress);
}
