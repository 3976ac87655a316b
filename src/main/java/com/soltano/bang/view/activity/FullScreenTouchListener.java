/*
 * Passes every touch on the full-screen video view to the presenter. The presenter's return value
 * decides whether the event counts as consumed.
 */
package com.soltano.bang.view.activity;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {
  final VideoPlayFullScreenActivity activity;

  FullScreenTouchListener(VideoPlayFullScreenActivity videoPlayFullScreenActivity) {
    this.activity = videoPlayFullScreenActivity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return activity.presenter.onTouch(view, motionEvent);
  }
}
