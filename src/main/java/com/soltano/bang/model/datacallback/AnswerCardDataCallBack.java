/*
 * Delivers an AnswerCardResponse through dataLoadOk, and reports failures through the inherited
 * netError(int... codes).
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.AnswerCardResponse;

public interface AnswerCardDataCallBack extends BaseDataCallBack {

    void dataLoadOk(AnswerCardResponse answerCardResponse);
}
