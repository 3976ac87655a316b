/*
 * Drives an answer card: showing it, taking an Intent, selecting AnswerCardItemBean entries,
 * submitting and resetting.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

import com.soltano.bang.model.bean.AnswerCardItemBean;

public interface AnswerCardAction {
    void showCard();

    void onCardIntent(Intent intent);

    void selectCardItem(AnswerCardItemBean item);

    void submitCard();

    void resetCard();
}
