/*
 * When run, sends message 1 to the calendar handler, which then restores the selection and reloads
 * the week on the handler's thread.
 */
package com.soltano.bang.view.activity;

import android.os.Message;

class CalendarSendMessageRunnable implements Runnable {
  final CalendarActivity activity;

  CalendarSendMessageRunnable(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  @Override
  public void run() {
    Message obtain = Message.obtain();
    obtain.what = 1;
    activity.handler.sendMessage(obtain);
  }
}
