/*
 * Exercise page view: the presenter sets counts, position and total, enables submit, previous and
 * next, toggles collected and answer visibility, and shows questions with their commit requests,
 * the answer card, explanations and results.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerCommitRequest;
import com.soltano.bang.model.bean.ExerCommitResultBean;
import com.soltano.bang.model.bean.ExerQuestionBean;

import java.util.List;
import java.util.Map;

public interface ExerciseView extends BaseCallBack {

    void showNotice(String text);

    void showTip(String text);

    void showHint(String text);

    void showTitle(String title);

    void showCount(int count);

    void showPosition(int pos);

    void showMessage(String msg);

    /**
     * isAnswered is the one query here; every other method pushes state into the view.
     */
    boolean isAnswered();

    void showError(String msg);

    /**
     * Questions arrive together with commit requests keyed by String and a position.
     */
    void showQuestions(List<ExerQuestionBean> list, Map<String, ExerCommitRequest> map, int pos);

    void showAnswerCard(List<AnswerCardItemBean> list);

    void showExplain(String text);

    //显示结果
    void showResult(ExerCommitBean commit, ExerCommitResultBean exerResult);

    void showLoading();

    void hideLoading();

    void finish();
    void refresh();
    void setTotal(int total);
    void setCurrentIndex(int position);
    void setSubmitEnabled(boolean enabled);
    void setCollected(boolean enabled);
    void setAnswerVisible(boolean visible);
    void setPreviousEnabled(boolean enabled);
    void setNextEnabled(boolean enabled);
}
