/*
 * Title-bar handler for the bind-account screen. Back finishes the activity directly, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class BindAccountTitleBarListener implements TitleBar.TitleBarListener {
  final BindAccountActivity activity;

  BindAccountTitleBarListener(BindAccountActivity bindAccountActivity) {
    this.activity = bindAccountActivity;
  }

  @Override
  public void onBackClick() {
    activity.finish();
  }

  @Override
  public void onFunctionClick() {

  }
}
