package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.DownloadBean;

import java.util.List;

/**
 * 下载界面
 */
public interface DownloadView extends BaseCallBack {
    void showDownloads(List<DownloadBean> download);

    /**
     * Completion is signalled apart from the list update; url is the address of the download
     * that finished.
     */
    void downloadFinish(String url);
}
