/*
 * Sets grid span sizes for subject options. Text items fill a whole row of the given layout
 * manager, and other items take one column each.
 */
package com.soltano.bang.view.activity;

import android.support.v7.widget.GridLayoutManager;

import com.soltano.bang.view.adapter.BandOptionAdapter;

class SubjectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  final SubjectActivity activity;
  final BandOptionAdapter adapter;
  final GridLayoutManager layoutManager;

  SubjectSpanSizeLookup(SubjectActivity subjectActivity, BandOptionAdapter bandOptionAdapter,
      GridLayoutManager gridLayoutManager) {
    this.activity = subjectActivity;
    this.adapter = bandOptionAdapter;
    this.layoutManager = gridLayoutManager;
  }

  @Override
  public int getSpanSize(int i) {
    if (adapter.isTextItem(i)) {
      // The span count is read on each call, so a change in columns is followed.
      return layoutManager.getSpanCount();
    } else {
      return 1;
    }
  }
}
