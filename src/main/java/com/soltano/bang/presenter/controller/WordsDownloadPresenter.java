/*
 * Lists the word-book packages available for download. Attaching requests the list through
 * SplashDataSupport, and setWordDownload rebuilds two parallel lists where index i holds a
 * package's DownloadBean and its URL. removeDownload, getUrl and indexOfUrl rely on the two lists
 * staying index-aligned. The other SplashDataCallBack methods are empty.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.model.bean.DownloadBean;
import com.soltano.bang.model.bean.StartPageReponseBean;
import com.soltano.bang.model.bean.StartUpResponseBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordDownloadReponseBean;
import com.soltano.bang.model.datacallback.SplashDataCallBack;
import com.soltano.bang.model.datasupport.SplashDataSupport;
import com.soltano.bang.presenter.viewaction.DownloadListAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.DownloadView;
import com.soltano.bang.view.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词本下载：列表来自 WORD_DOWN，每项一个词库包
 */
public class WordsDownloadPresenter extends BasePresenter implements DownloadListAction, SplashDataCallBack {
    private DownloadView downloadView;
    /**
     * This shares indices with urls. The same position in both lists refers to one package.
     */
    private List<DownloadBean> downloads = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        downloadView = (DownloadView) callBack;
        // The request starts as soon as the view attaches. The reply arrives in setWordDownload.
        new SplashDataSupport(this).getWordDownload();
    }

    @Override
    public List<DownloadBean> getDownloads() {
        // The live list is returned, not a copy, so a caller that edits it must also keep urls
        // aligned.
        return downloads;
    }

    @Override
    public void removeDownload(int position) {
        // Both lists drop the same index so they stay aligned. An out-of-range position throws
        // IndexOutOfBoundsException.
        downloads.remove(position);
        urls.remove(position);
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    public int indexOfUrl(String url) {
        // This returns -1 when the URL is not in the list.
        return urls.indexOf(url);
    }

    @Override
    public void setWordDownload(WordDownloadReponseBean response) {
        // An invalid reply leaves both lists and the view unchanged.
        if (response == null || response.state <= 0 || response.res == null || response.res.list == null) {
            return;
        }
        // Both lists are cleared together before refilling, so a second reply replaces the entries
        // rather than appending to them.
        downloads.clear();
        urls.clear();
        for (int i = 0; i < response.res.list.size(); i++) {
            DownloadBean bean = new DownloadBean();
            // Ids are 1-based list positions. For example, the third package gets wordId 3.
            bean.wordId = i + 1;
            bean.titile = response.res.list.get(i).name;
            bean.status = "下载";
            downloads.add(bean);
            urls.add(response.res.list.get(i).url);
        }
        downloadView.showDownloads(downloads);
    }

    @Override
    public void setUserInfoResponse(UserLoginResponseBean loginResponseBean) {
    }

    @Override
    public void setStartPage(StartPageReponseBean startPageReponseBean) {
    }

    @Override
    public void setStartupResult(StartUpResponseBean startUpResponseBean) {
    }

    @Override
    public void netError(int... codes) {
    }
}
