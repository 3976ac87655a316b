/*
 * Exposes a list of DownloadBean entries and removes one by its list position.
 */
package com.soltano.bang.presenter.viewaction;

import com.soltano.bang.model.bean.DownloadBean;

import java.util.List;

public interface DownloadListAction {
    List<DownloadBean> getDownloads();

    void removeDownload(int position);
}
