/*
 * Passes every touch on the view to the presenter; its return value decides whether the touch is
 * consumed.
 */
package com.soltano.bang.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class VideoPlayTouchListener implements View.OnTouchListener {

    final VideoPlayFragment fragment;

    VideoPlayTouchListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return fragment.presenter.onTouch(view, motionEvent);
    }
}
