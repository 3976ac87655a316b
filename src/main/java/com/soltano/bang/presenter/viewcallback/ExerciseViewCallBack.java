/*
 * Callback contract extending BaseCallBack for a single-exercise view, covering title, options,
 * question, user and correct answers, explanation, result, progress, index, cards and button
 * toggles. Every member pushes data or a flag into the view except isAnswerShown, the one call
 * that reads view state back to the caller.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;

import java.util.List;

public interface ExerciseViewCallBack extends BaseCallBack {
    void showTitle(String title);
    void showSubmitButton(boolean isAble);
    void showOptions(List<ExerOptionBean> list);
    void showUserAnswer(String answer);
    void showMessage(String message);
    void showResult(String result, String correct);
    void showCorrectAnswer(String correctAnswer);
    void showExplain(String explain);
    void showQuestionCards(List<ExerQuestionBean> list);
    void showNextButton(boolean isAble);
    void showQuestion(ExerQuestionBean question);
    void showLoading(boolean isShow);
    boolean isAnswerShown();
    void showProgress(int progress);
    void showQuestionList(List<ExerQuestionBean> list);
    void showQuestionIndex(int index);
}
