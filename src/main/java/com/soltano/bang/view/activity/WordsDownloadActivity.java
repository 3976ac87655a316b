/*
 * Lists downloadable word packages in a RecyclerView. initData creates WordsDownloadPresenter with
 * a navigator and this activity as the data callback, sets up the title bar and list, and fills
 * the adapter from the presenter's download list. Item taps go to a WordsDownloadStartListener.
 * When a download finishes, the matching entry's status becomes "已完成" and the list is given to the
 * adapter again. showDownloads replaces the list with one the caller supplies.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.DownloadBean;
import com.soltano.bang.model.datacallback.WordsDownloadDataCallBack;
import com.soltano.bang.model.datasupport.WordsDownloadDataSupport;
import com.soltano.bang.presenter.controller.WordsDownloadPresenter;
import com.soltano.bang.presenter.download.DownloadManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.DownloadView;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.adapter.WordsDownloadAdapter;
import com.soltano.bang.view.custom.DividerItemDecoration;
import com.soltano.bang.view.custom.TitleBar;

import java.util.List;

public class WordsDownloadActivity extends BaseActivity implements WordsDownloadDataCallBack, DownloadView {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    WordsDownloadPresenter controller;
    private WordsDownloadAdapter adapter = null;
    private int itemCount = 0;
    private int pendingIndex;
    WordsDownloadDataSupport dataSupport;

    @Override
    public int getLayoutId() {
        return R.layout.activity_words_download;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findView(R.id.words_download_titlebar);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        controller = new WordsDownloadPresenter();
        controller.setView(new AppNavigator(this));
        controller.attachCallBack(this);
        titleBar.setup(true, getResources().getString(R.string.words_download), TitleBar.FUNCTION_TYPE.FUNCTION_GONE, null, new WordsDownloadTitleBarListener(this));
        // The list is looked up here rather than in initView, so it stays null until initData
        // runs.
        recyclerView = (RecyclerView) findView(R.id.rv_words_download_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.shape_list_divider_nopadding));
        // The adapter is assigned inline. downloadFinish and showDownloads both rely on it being
        // set here.
        recyclerView.setAdapter(adapter = new WordsDownloadAdapter(new WordsDownloadStartListener(this)));
        adapter.setDownloads(controller.getDownloads());
    }

    @Override
    public void onStateChanged(BaseCallBack.State state) {

    }


    @Override
    public void downloadFinish(String url) {

        // The finished item is found by its url, as another item may have been tapped since it
        // started.
        int index = controller.indexOfUrl(url);
        // index must be a valid position in getDownloads(). The status is set on that entry and
        // the list is re-sent to the adapter so the row redraws.
        controller.getDownloads().get(index).status = "已完成";
        LogUtil.debug("yiwancheng:" + controller.getDownloads().get(index).status);
        adapter.setDownloads(controller.getDownloads());
    }

    @Override
    public void downloadProgress(DownloadManager.DownloadProgress progress) {

    }

    @Override
    public void showDownloads(List<DownloadBean> downloads) {
        adapter.setDownloads(downloads);
    }

    @Override
    public void netError(int... code) {

    }
}
