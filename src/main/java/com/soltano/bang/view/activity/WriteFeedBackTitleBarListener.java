/*
 * Title-bar handler for the feedback form. Back finishes the activity directly, and the function
 * button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class WriteFeedBackTitleBarListener implements TitleBar.TitleBarListener {
  final WriteFeedBackActivity activity;

  WriteFeedBackTitleBarListener(WriteFeedBackActivity writeFeedBackActivity) {
    this.activity = writeFeedBackActivity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onFunctionClick() {

  }
}
