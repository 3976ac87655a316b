/*
 * When the user retries, the listener asks the activity's presenter to show the card again. It
 * holds only the activity reference.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

class AnswerCardRefreshListener implements OnRetryListener {
  final AnswerCardActivity activity;

  AnswerCardRefreshListener(AnswerCardActivity answerCardActivity) {
    this.activity = answerCardActivity;
  }

  @Override
  public void onRetry() {
    activity.presenter.showCard();
  }
}
