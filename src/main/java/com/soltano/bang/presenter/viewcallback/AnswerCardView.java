package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.AnswerCardItemBean;

import java.util.List;

public interface AnswerCardView extends BaseCallBack {

    void setLoading(boolean visibility);

    void showTitle(String title);

    void setMenuVisibility(int visibility);

    /**
     * fromWhere is the card mode, passed with the list to colour the cards.
     */
    void showAnswerCards(List<AnswerCardItemBean> cardItemBeanList, int fromWhere);
}
