package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.kj_word;

public interface WordView extends BaseCallBack {

    void refresh();

    void finish();

    /**
     * showEmpty is the separate path for when there is no word to show.
     */
    void showWord(kj_word word);

    void showEmpty();

    void clear();

    void stopRefresh();
}
