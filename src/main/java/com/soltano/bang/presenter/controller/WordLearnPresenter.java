/*
 * Runs the quiz over UserSession's current group. WordStats.ISREVIEW chooses which per-word field
 * holds the answer: value2 when learning, value3 when reviewing. nextWord recounts the group,
 * picks the first word not yet answered right and builds its options. selectAll, deleteSelected
 * and checkAnswer record the answers and, after a short delay, move on. When no word is left,
 * finishGroup marks the group in value1, uploads it, and advances the stored group number.
 */
package com.soltano.bang.presenter.controller;

import android.os.Handler;
import android.os.Looper;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.WordStats;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.datacallback.WordsTestDataCallBack;
import com.soltano.bang.model.datasupport.WordsTestDataSupport;
import com.soltano.bang.model.db.WordStatsTableManager;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WordView;
import com.soltano.bang.view.AppNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 单词测试：当前组里第一个未答对的词出题（学习看 value2，复习看 value3，2 为答对）。
 * 题型 randomNumber：1 听音选词，2 看词选义，3 看义选词。全组答对后记录 value1 并上传。
 */
public class WordLearnPresenter extends BasePresenter implements WordsTestDataCallBack {
    private WordView wordView;
    /**
     * This is null once every word in the group is answered right.
     */
    private kj_word currentWord;
    /**
     * These are the shuffled answer options for currentWord, rebuilt by each successful nextWord.
     */
    private List<kj_word> wordList = new ArrayList<>();
    private final Random random = new Random();
    /**
     * The handler is bound to the main looper, so the delayed step in checkAnswer runs on the UI
     * thread where view callbacks are made.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 答对、答错、未答的个数 */
    public int startCount;
    /**
     * middleCount counts words whose answer field is -1. endCount counts any other value except 2.
     */
    public int middleCount;
    public int endCount;
    /**
     * The question type is redrawn from 1 to 3 for every new word.
     */
    public int randomNumber = 1;

    @Override
    public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override
    public void attachCallBack(BaseCallBack callBack) {
        wordView = (WordView) callBack;
        // The first question is prepared on attach, so currentWord and wordList are ready before
        // the view reads them. The view itself is not notified here.
        nextWord();
    }

    public List<kj_word> getWordList() {
        return wordList;
    }

    public kj_word getCurrentWord() {
        return currentWord;
    }

    /**
     * 不认识：按答错记，去单词页
     */
    public void selectAll() {
        markCurrent(-1);
        // The current word is moved to the end of the group so other unanswered words are asked
        // before it again. For example, if A is unknown in [A, B, C], the list becomes [B, C, A]
        // and the next nextWord picks B.
        UserSession.getInstance().getCurrentGroupWords().remove(currentWord);
        UserSession.getInstance().getCurrentGroupWords().add(currentWord);
        wordView.onWordChanged(currentWord);
    }

    /**
     * 认识：按答对记，下一个
     */
    public void deleteSelected() {
        markCurrent(2);
        checkAnswer(true);
    }

    /**
     * 选项已由 WordTestAdapter 记下结果；稍停让用户看到答案，答对出下一题，答错去单词页
     */
    public void checkAnswer(final boolean right) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A wrong answer is not marked here, because the adapter has already recorded it.
                // currentWord stays unchanged and the word page is shown.
                if (!right) {
                    wordView.onWordChanged(currentWord);
                } else if (nextWord()) {
                    wordView.onWordsUpdated();
                } else {
                    finishGroup();
                }
            }
        }, 600);
    }

    /**
     * The database row and the in-memory word are both updated, so nextWord sees the new value
     * without a reload. currentWord must be non-null.
     */
    private void markCurrent(int value) {
        if (WordStats.ISREVIEW == 0) {
            WordTableManager.updateWords(String.valueOf(currentWord.id), "value2", value);
            currentWord.value2 = value;
        } else {
            WordTableManager.updateWords(String.valueOf(currentWord.id), "value3", value);
            currentWord.value3 = value;
        }
    }

    /**
     * 统计本组并取下一个未答对的词；没有则返回 false
     */
    private boolean nextWord() {
        startCount = 0;
        middleCount = 0;
        endCount = 0;
        currentWord = null;
        // Counts and the pick are made in one pass. For example, values [2, -1, 0, 2] give
        // startCount 2, middleCount 1, endCount 1, and the second word is chosen. An empty group
        // returns false.
        for (kj_word word : UserSession.getInstance().getCurrentGroupWords()) {
            int value = WordStats.ISREVIEW == 0 ? word.value2 : word.value3;
            if (value == 2) {
                startCount++;
            } else if (value == -1) {
                middleCount++;
            } else {
                endCount++;
            }
            if (value != 2 && currentWord == null) {
                currentWord = word;
            }
        }
        if (currentWord == null) {
            return false;
        }
        randomNumber = random.nextInt(3) + 1;
        wordList = buildOptions(currentWord);
        return true;
    }

    /**
     * 当前词加至多3个干扰词（取自今日单词和例词），打乱顺序
     */
    private List<kj_word> buildOptions(kj_word word) {
        // Today's words and all words are merged into one pool, and the pool is shuffled so the
        // distractors vary between questions.
        List<kj_word> pool = new ArrayList<>(UserSession.getInstance().getTodayWords());
        pool.addAll(UserSession.getInstance().getAllWords());
        Collections.shuffle(pool);
        List<kj_word> options = new ArrayList<>();
        options.add(word);
        for (kj_word other : pool) {
            if (options.size() == 4) {
                break;
            }
            boolean same = false;
            for (kj_word option : options) {
                // A candidate is rejected if its trimmed name or translation matches any chosen
                // option. This rejects the current word itself and duplicate senses, so fewer than
                // 4 options can result when the pool is small. name and translate must be
                // non-null.
                same = same || option.name.trim().equals(other.name.trim()) || option.translate.trim().equals(other.translate.trim());
            }
            if (!same) {
                options.add(other);
            }
        }
        // The final shuffle puts the correct answer at a random position.
        Collections.shuffle(options);
        return options;
    }

    /**
     * 全组答对：学习记 value1=1，复习记 value1=2 并计入复习数；上传；还有下一组则进入下一组
     */
    private void finishGroup() {
        UserSession session = UserSession.getInstance();
        // The group is copied before it is passed to the upload.
        List<kj_word> group = new ArrayList<>(session.getCurrentGroupWords());
        StringBuilder ids = new StringBuilder();
        for (kj_word word : group) {
            // The ids are joined with commas, for example "12,15,20", so one update call marks the
            // whole group.
            ids.append(ids.length() > 0 ? "," : "").append(word.id);
        }
        if (WordStats.ISREVIEW == 0) {
            WordTableManager.updateWords(ids.toString(), "value1", 1);
        } else {
            WordTableManager.updateWords(ids.toString(), "value1", 2);
            session.markGroupReviewed(session.getGroupCount());
        }
        new WordsTestDataSupport(this).uploadWords(group);
        if (WordStats.ISREVIEW == 0) {
            // Only learning mode stores "1". GroupStatePresenter later reads this value to send
            // the user back to learning.
            WordStatsTableManager.updateWordsStats("currentgroupstate", "1");
        }
        // While currentGroup is below the group count, the next number is stored: group 3 of 5
        // stores "4". Past the last group, the view is told there is no more data.
        if (session.currentGroup < session.getGroupCount()) {
            WordStatsTableManager.updateWordsStats("currentgroup", String.valueOf(session.currentGroup + 1));
            wordView.onWordsFinished();
        } else {
            wordView.onDataEmpty();
        }
    }

    @Override
    public void setSuccess(BaseResponseBean response) {
    }

    @Override
    public void netError(int... codes) {
    }
}
