/*
 * Back handler for the course purchase screen.
 */
package com.soltano.bang.view.activity;


import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.custom.TitleBar;

class BuyCourseTitleBarListener implements TitleBar.TitleBarListener {
  final BuyCourseActivity activity;

  BuyCourseTitleBarListener(BuyCourseActivity buyCourseActivity) {
    this.activity = buyCourseActivity;
  }

  @Override
  public void onBackClick() {
    // At step 3, back starts the main activity with a null argument. At every other step, back
    // just finishes this screen.
    if (this.activity.currentStep == 3) {
      new AppNavigator(this.activity).startMainActivity(null);
    } else {
      this.activity.finish();
    }
  }

  @Override
  public void onFunctionClick() {

  }
}
