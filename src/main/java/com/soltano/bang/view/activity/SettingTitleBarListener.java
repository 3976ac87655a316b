/*
 * Title-bar handler for settings. Back goes through onBackPressed, and the function button does
 * nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class SettingTitleBarListener implements TitleBar.TitleBarListener {
  final SettingActivity activity;

  SettingTitleBarListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {

  }
}
