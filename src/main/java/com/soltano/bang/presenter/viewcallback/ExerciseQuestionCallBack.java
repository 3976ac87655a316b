/*
 * Callback contract extending BaseCallBack for a question list view: subtitle, refresh and empty
 * toggles, the list itself, a submit result and tips.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.ExerQuestionBean;

import java.util.List;

public interface ExerciseQuestionCallBack extends BaseCallBack {
    void showSubtitle(String subtitle);
    void showRefreshing(boolean isShow);
    void setEmptyVisible(boolean isShow);
    void showQuestionList(List<ExerQuestionBean> list);
    void showSubmitResult(String result);
    void showTip(String message);
}
