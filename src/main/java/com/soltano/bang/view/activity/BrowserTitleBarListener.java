/*
 * Title-bar handler for the browser. Back runs onBackPressed, and the function button triggers the
 * activity's share action.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class BrowserTitleBarListener implements TitleBar.TitleBarListener {
  final BrowserActivity activity;

  BrowserTitleBarListener(BrowserActivity browserActivity) {
    this.activity = browserActivity;
  }

  @Override
  public void onBackClick() {
    this.activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {
    this.activity.triggerShare();
  }
}
