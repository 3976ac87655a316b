/*
 * Forwards a tapped answer-card item to the activity's presenter, which selects it. The listener
 * keeps no state of its own beyond the activity reference.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.view.listener.AnswerCardItemListener;

class AnswerCardItemClickListener implements AnswerCardItemListener {


  final AnswerCardActivity activity;

  AnswerCardItemClickListener(AnswerCardActivity answerCardActivity) {
    this.activity = answerCardActivity;
  }

  @Override
  public void onItemClick(AnswerCardItemBean answerCardItemBean) {
    activity.presenter.selectCardItem(answerCardItemBean);
  }
}
