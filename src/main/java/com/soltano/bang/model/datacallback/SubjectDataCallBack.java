/*
 * Reports exercise results through dataLoadOk, cardDataLoadOk, doCollectOk and commitOk. It also
 * adds isColse, the one method in these interfaces that returns a value, so here the implementer
 * answers a query rather than just receiving data.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.AnswerCardResponse;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.model.bean.ExerCommitResponse;
import com.soltano.bang.model.bean.ExerResponse;

public interface SubjectDataCallBack extends BaseDataCallBack {
    void dataLoadOk(ExerResponse exerResponse);

    boolean isColse();

    void cardDataLoadOk(AnswerCardResponse answerCardResponse);

    void doCollectOk(CollectionBean collectionBean);

    void commitOk(ExerCommitResponse exerCommitResponse);
}
