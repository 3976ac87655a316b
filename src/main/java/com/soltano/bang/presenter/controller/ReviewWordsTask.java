/*
 * A background job that queries the words whose value1 is above zero through WordTableManager and
 * writes their count and every id to the debug log. SplashController posts it on a Handler two
 * seconds after queuing the first-launch word import.
 */
package com.soltano.bang.presenter.controller;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ReviewWordsTask implements Runnable {
    final SplashController presenter;

    ReviewWordsTask(SplashController controller) {
        this.presenter = controller;
    }

    // logs the words that are due for review
    @Override
    public void run() {
        List<kj_word> words = new ArrayList<kj_word>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value1 > ", "0");
        // The empty list created above is discarded, and words becomes whatever getWord returns
        // for the single filter in params.
        words = WordTableManager.getWord(params);
        LogUtil.debug("复习单词个数:" + words.size());
        for (int i = 0; i < words.size(); i++) {
            LogUtil.debug("复习单词:" + words.get(i).id);
        }
    }

}
