package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.AnswerCardItemBean;

import java.util.List;

public interface AnswerCardView extends BaseCallBack {

    void setCount(int count);

    /**
     * position is passed with the list to mark the current card entry.
     */
    void showAnswerCard(List<AnswerCardItemBean> answerCard, int position);

    void showMessage(String msg);

    void setLoading(boolean loading);

    void showError(String msg);
}
