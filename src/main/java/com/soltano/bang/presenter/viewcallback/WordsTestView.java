/*
 * Callbacks the word test presenter uses to switch the page between test, word, group-finished and
 * result fragments, or to close it.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.kj_word;

/**
 * 背词测试页：切换测试、单词页、本组完成页和结果页
 */
public interface WordsTestView extends BaseCallBack {

    void showResultFragment();

    void closeActivity();

    void closeAndReset();

    void showLearnFinishFragment();

    void showTestFragment();

    void showWordFragment(kj_word word);
}
