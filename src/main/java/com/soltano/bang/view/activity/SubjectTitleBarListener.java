/*
 * Title-bar handler for the subject screen. Back runs onBackPressed, and the function button does
 * nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class SubjectTitleBarListener implements TitleBar.TitleBarListener {
  final SubjectActivity activity;

  SubjectTitleBarListener(SubjectActivity subjectActivity) {
    this.activity = subjectActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {
  }
}
