/*
 * Title-bar handler for the web login screen. Back finishes the activity directly, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class WebLoginTitleBarListener implements TitleBar.TitleBarListener {
  final WebLoginActivityActivity activity;

  WebLoginTitleBarListener(WebLoginActivityActivity loginActivityActivity) {
    this.activity = loginActivityActivity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onFunctionClick() {
  }
}
