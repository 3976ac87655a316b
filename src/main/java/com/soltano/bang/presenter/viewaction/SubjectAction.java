/*
 * Operations of the exercise answering page: loading from the launching Intent, recording chosen
 * options, moving between questions and analyses, committing answers and choosing a difficulty
 * level.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.ExerOptionBean;

/**
 * 作答页操作
 */
public interface SubjectAction {
    void loadFromIntent(Intent intent);

    void openFeedback();

    void collect();

    void loadAnswerCard();

    void onOptionSelected(ExerOptionBean optionBean, String id);

    void commitAnswers();

    void startNewExercise();

    void openExplainPage();

    void chooseEasy();

    void chooseNormal();

    void chooseHard();

    void previousQuestion();

    void nextQuestion();

    void showCurrentQuestion();

    void commitCurrentAnswers();

    void previousAnalysis();

    void nextAnalysis();
}
