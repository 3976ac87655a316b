/*
 * Resizes the subject screen's bottom container as the user drags vertically, keeping its height
 * between the given minimum and maximum.
 */
package com.soltano.bang.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ResizeTouchListener implements View.OnTouchListener {
  final SubjectActivity activity;
  final int minHeight;
  final int maxHeight;
  /**
   * Holds the Y position of the previous event, measured relative to the touched view.
   */
  float lastY;

  ResizeTouchListener(SubjectActivity subjectActivity, int minHeight, int maxHeight) {
    this.activity = subjectActivity;
    this.minHeight = minHeight;
    this.maxHeight = maxHeight;
    this.lastY = 0.0f;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      // Action 0 is ACTION_DOWN and action 2 is ACTION_MOVE. Other actions are consumed without
      // any change.
      case 0:
        this.lastY = motionEvent.getY();
        break;
      case 2:
        ViewGroup.LayoutParams layoutParams = activity.bottomContainer.getLayoutParams();
        float y = motionEvent.getY() - this.lastY;
        // Dragging down shrinks the panel. For example, a height of 300 with lastY 100 and y 120
        // gives 280, which is then clamped.
        layoutParams.height = (int) (((float) layoutParams.height) - y);
        if (layoutParams.height <= minHeight) {
          layoutParams.height = minHeight;
        }
        if (layoutParams.height >= maxHeight) {
          layoutParams.height = maxHeight;
        }
        this.lastY = motionEvent.getY();
        activity.bottomContainer.setLayoutParams(layoutParams);
        break;
    }
    // Every event is consumed, which keeps the stream of move events arriving after the down
    // event.
    return true;
  }
}
