/*
 * Receives the result code of one finished download, on the download thread.
 */
package com.soltano.bang.presenter.download;

/**
 * 下载结束(在下载线程回调)
 */
public interface DownloadFinishListener {
    void downLoadFinished(DownloadManager.DownloadResult result);
}
