/*
 * Title-bar handler for the subject screen, where the function button depends on whether the user
 * is logged in.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.view.custom.TitleBar;

class SubjectLoginTitleBarListener implements TitleBar.TitleBarListener {
  final SubjectActivity activity;

  SubjectLoginTitleBarListener(SubjectActivity subjectActivity) {
    this.activity = subjectActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {
    // Logged-in users open feedback. Everyone else is sent to login for a result with request code
    // 106.
    if (LoginManager.getInstance().isLoggedIn()) {
      activity.controller.openFeedback();
    } else {
      activity.navigator.startLoginForResult(106);
    }
  }
}
