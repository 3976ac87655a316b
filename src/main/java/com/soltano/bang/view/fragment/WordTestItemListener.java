/*
 * Handles a chosen answer in the word test: the adapter is first told to show the answers, then
 * the presenter checks whether the choice was right.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.adapter.WordTestAdapter;

class WordTestItemListener implements WordTestAdapter.OnAnswerSelectedListener {
    final WordTestFragment fragment;

    WordTestItemListener(WordTestFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnswerSelected(int position, boolean isRight) {
        //结果显示给用户
        fragment.adapter.setShowAnswer(true);
        fragment.presenter.checkAnswer(isRight);
    }
}
