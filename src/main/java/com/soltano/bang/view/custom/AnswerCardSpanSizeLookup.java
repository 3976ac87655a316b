/*
 * Span rule for the answer card grid, driven by the adapter's non-question check.
 */
package com.soltano.bang.view.custom;

import android.support.v7.widget.GridLayoutManager;

import com.soltano.bang.view.adapter.AnswerCardAdapter;

class AnswerCardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final AnswerCardPopup owner;
    final AnswerCardAdapter adapter;

    AnswerCardSpanSizeLookup(AnswerCardPopup owner, AnswerCardAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    // header items take the full row
    @Override
    public int getSpanSize(int position) {
        // With the popup's six columns, a non-question item gets span 6 and a question gets 1, so
        // six questions share a row.
        return adapter.isNonQuestion(position) ? owner.layoutManager.getSpanCount() : 1;
    }
}
