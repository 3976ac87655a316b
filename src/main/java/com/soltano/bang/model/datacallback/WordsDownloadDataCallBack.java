package com.soltano.bang.model.datacallback;

import com.soltano.bang.presenter.download.DownloadManager;

public interface WordsDownloadDataCallBack extends BaseDataCallBack {
    /**
     * Uses the nested progress type of DownloadManager, tying this interface to the presenter
     * package.
     */
    void downloadProgress(DownloadManager.DownloadProgress progress);

    /**
     * url is the address of the download that finished.
     */
    void downloadFinish(String url);
}
