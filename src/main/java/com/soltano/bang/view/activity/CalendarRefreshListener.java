/*
 * On refresh, the calendar week is reloaded only when the activity has flagged an error; otherwise
 * the refresh does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

class CalendarRefreshListener implements OnRetryListener {
  final CalendarActivity activity;

  CalendarRefreshListener(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  @Override
  public void onRefresh() {
    if (activity.hasError) {
      activity.calendarPresenter.loadWeek();
    }
  }
}
