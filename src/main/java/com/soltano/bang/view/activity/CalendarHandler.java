/*
 * Handler for the calendar. Message 1 restores the saved selection and then reloads the week.
 */
package com.soltano.bang.view.activity;

import android.os.Handler;
import android.os.Message;

class CalendarHandler extends Handler {
  final CalendarActivity activity;

  CalendarHandler(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        // The selection is restored before loadWeek runs. Any exception from either call is
        // swallowed and the message is dropped.
        try {
          activity.calendarPresenter.restoreSelection();
          activity.calendarPresenter.loadWeek();
          return;
        } catch (Exception e) {
          return;
        }
      default:
        return;
    }
  }
}
