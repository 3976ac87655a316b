package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.kj_word;

public interface WordView extends BaseCallBack {

    void onWordsUpdated();

    void onWordsFinished();

    /**
     * onDataEmpty is the separate path for when there is no word to show.
     */
    void onWordChanged(kj_word word);

    void onDataEmpty();

    void showLoading();

    void hideLoading();
}
