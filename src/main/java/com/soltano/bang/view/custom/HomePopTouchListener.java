/*
 * Touch interceptor for the home popup that dismisses it after an upward swipe of more than 25
 * pixels.
 */
package com.soltano.bang.view.custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首页倒计时滑动处理
 */
class HomePopTouchListener implements View.OnTouchListener {

    float downY;
    float moveY;

    final HomePopWindow popup;

    HomePopTouchListener(HomePopWindow p) {
        popup = p;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moveY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: a touch that goes down at y 500 and moves up to 460 gives -40, which is
                // upward and beyond 25, so the popup closes.
                if (moveY - downY < 0 && Math.abs(moveY - downY) > 25) {
                    popup.dismiss();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Returning false lets the popup keep its normal touch handling.
        return false;
    }
}
