/*
 * Title-bar handler for the phone-binding screen. Back goes through onBackPressed, so the
 * activity's own back handling applies; the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class BindPhoneNumTitleBarListener implements TitleBar.TitleBarListener {
  final BindPhoneNumActivity activity;

  BindPhoneNumTitleBarListener(BindPhoneNumActivity bindPhoneNumActivity) {
    this.activity = bindPhoneNumActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {

  }
}
