package com.soltano.bang.presenter.viewcallback;

import android.view.View;

import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.model.bean.ExerCommitBean;
import com.soltano.bang.model.bean.ExerCommitRequest;
import com.soltano.bang.model.bean.ExerCommitResultBean;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;

import java.util.List;
import java.util.Map;

public interface ExerciseAnswerView extends BaseCallBack {

    void setPosition(int position);

    void clear();

    /**
     * The presenter receives these views and fills or attaches question content itself.
     */
    View getContentView();

    /**
     * Looks up an item view by a string id.
     */
    View getItemView(String id);

    View getAnswerView();

    View getSheetView();

    View getFooterView();

    void addSheetMeun(View view);

    void addBottomView(View view);

    /**
     * Sets answer and submit visibility together with the answer button view to use.
     */
    void setView(boolean answerVisible, boolean submitVisible, View answerButtonView);

    void setVisible(boolean visible);

    void setLocked(boolean locked);

    void setEnabled(boolean enabled);

    void setBusy(boolean busy);

    void setCurrent(int current);

    void setScrollable(boolean scrollable);

    void setFinished(boolean finished);

    void setLoading(boolean loading);

    void setFlag(boolean flag);

    void setPaused(boolean b);

    void setTitle(String title);

    void showMessage(String msg);

    /**
     * showAnswerCard chooses whether the answer card opens with the questions.
     */
    void showQuestions(List<ExerQuestionBean> list, Map<String, ExerCommitRequest> map, int pos, boolean showAnswerCard);
    void showQuestionList(List<ExerQuestionBean> questionList, boolean answerVisible, String userAnswer, boolean flag, boolean b);
    /**
     * maxAnswerCount is passed with every result for the view to use.
     */
    void showResult(ExerCommitBean commitItem, ExerCommitResultBean exerResult, int maxAnswerCount);
    void showAllResult(ExerCommitBean tempCommitItem);
    void showOption(ExerCommitBean tempCommitItem, ExerOptionBean option, ExerOptionBean option2);

    void showTip(String text);
    void showNotice(String notice);
    void showExplain(String explain);
    void showPair(String question, String answer);

    void showError(String msg);
    /**
     * The presenter queries these two states before acting.
     */
    boolean isReady();
    boolean isSubmitted();
    void showAnswerCard(List<AnswerCardItemBean> answerCard);
    String getText();
}
