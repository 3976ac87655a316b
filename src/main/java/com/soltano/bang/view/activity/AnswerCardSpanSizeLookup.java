/*
 * Sets grid span sizes for the answer card. Positions that the adapter reports as non-question
 * fill a whole row, and every other position takes one column.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.GridLayoutManager;

import com.soltano.bang.view.adapter.AnswerCardAdapter;

class AnswerCardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  final AnswerCardActivity activity;
  final AnswerCardAdapter adapter;

  AnswerCardSpanSizeLookup(AnswerCardActivity answerCardActivity, AnswerCardAdapter answerCardAdapter) {
    this.activity = answerCardActivity;
    this.adapter = answerCardAdapter;
  }

  @Override
  public int getSpanSize(int i) {
    if (adapter.isNonQuestion(i)) {
      // The span count is read from the activity's layout manager on each call, so a change in the
      // column count is picked up.
      return activity.layoutManager.getSpanCount();
    } else {
      return 1;
    }
  }
}
