/*
 * Title-bar handler for the calendar. Back runs onBackPressed, and the function button asks the
 * presenter to jump to today.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class CalendarTitleBarListener implements TitleBar.TitleBarListener {
  final CalendarActivity activity;

  CalendarTitleBarListener(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  @Override
  public void onBackClick() {
    activity.onBackPressed();
  }

  @Override
  public void onFunctionClick() {
    activity.calendarPresenter.jumpToToday();
  }
}
