/*
 * Answer screen view driven by a presenter: it shows question pages, builds the compound, paging,
 * translate and result sub-views on request, hosts menu and bottom views, and reports results,
 * explanations and the answer card. It also exposes page state such as finishing, being on top,
 * and the input text.
 */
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

    void configTitleBar(boolean show);

    void updateCollectState(boolean isCollect);

    void showTitleText(String title);

    void finishPage();

    /**
     * Let the presenter query whether the page is finishing or is the top activity.
     */
    boolean isActivityFinishing();

    boolean isTopActivity();

    void setListenImage(boolean isPlay);

    void showLoading(boolean isShow);

    void showQuestions(List<ExerQuestionBean> datas, boolean showCommit, String tag, boolean isListenExer, boolean showIndex);

    void setListenText(String label);

    void showOptionText(String label, String content);

    /**
     * The presenter receives these views and attaches them itself.
     */
    void showExercises(List<ExerQuestionBean> datas, Map<String, ExerCommitRequest> requests, int style, boolean show);

    void setExercisesIndex(String text);

    /**
     * Takes a visibility as an int, unlike setCompoundCommitVisible which takes a boolean.
     */
    void setCommitVisible(int isShow);

    void addSheetMeun(View meunView);

    void addBottomView(View meunView);

    void scrollToPage(int position);

    /**
     * Factory methods for the sub-views; each returns a View for the caller to place.
     */
    View createCompoundView();

    View createPagingView();

    View createTranslateView();

    View createResultView();

    View createTranslateResultView(String answer);

    String getInputText();

    void setInputText(String text);

    void setLeftSelected(boolean isSelectedLeft);

    void setRightSelected(boolean isSelectedRight);

    void setCompoundIndex(String text);

    void setCompoundCommitVisible(boolean show);

    /**
     * Shows a commit result against two option beans, which pair with the left and right selection
     * setters.
     */
    void showOptionResult(ExerCommitBean bean, ExerOptionBean left, ExerOptionBean right);

    void showCommitResult(ExerCommitBean data);

    void showExplainView(boolean isPlain, boolean isDisPlay, View meunView);

    void setResultLeftSelected(boolean isLeftSelect);

    void setResultRightSelected(boolean isRightSelect);

    void showResultDetail(ExerCommitBean result, ExerCommitResultBean selected, int selectIndex);

    void showAnswerCard(List<AnswerCardItemBean> data);
}
