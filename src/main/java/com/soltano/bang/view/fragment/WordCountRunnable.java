/*
 * Shows how many words in the given list have a value2 of zero or less: for 10 words with 3
 * positive values it shows "7", and an empty list shows "0".
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.model.bean.kj_word;

import java.util.List;

class WordCountRunnable implements Runnable{

    final WordFragment fragment;

    final List<kj_word> wordList;

    WordCountRunnable(WordFragment fragment, List<kj_word> wordList) {
        this.fragment = fragment;
        this.wordList = wordList;
    }

    @Override
    public void run() {
        int count = 0;
        for (kj_word kjWord : wordList) {
            if (kjWord.value2 > 0) {
                count++;
            }
        }
        fragment.learnNumberView.setText(String.valueOf(wordList.size() - count));
    }
}
