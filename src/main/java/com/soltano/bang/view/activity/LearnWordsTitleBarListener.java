package com.soltano.bang.view.activity;

import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.custom.TitleBar;

/**
 * Title bar for learning words: back finishes the screen, the function button collects a word.
 */
class LearnWordsTitleBarListener implements TitleBar.TitleBarListener {
    final LearnWordsActivity activity;

    LearnWordsTitleBarListener(LearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onFunctionClick() {
        // The event name depends on whether this is a first pass (ISREVIEW 0) or a relearn.
        if (WordStats.ISREVIEW == 0) {
            EventTracker.trackEvent("learn_word_coll", null);
        } else {
            EventTracker.trackEvent("relearn_word_coll", null);
        }
        // The word on the page shown is the one collected. If the list is empty, get throws. The
        // catch logs it and nothing is collected.
        try {
            activity.presenter.collect(1, ((kj_word) activity.words.get(activity.currentIndex)).id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
