/*
 * Lets a vertical drag resize the question pager of ExplainFragment.
 */
package com.soltano.bang.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ExplainTouchListener implements View.OnTouchListener {
    final ExplainFragment fragment;
    /**
     * Y of the last handled event, so each move adds only the distance moved since then.
     */
    float pointY;
    ExplainTouchListener(ExplainFragment fragment) {
        this.fragment = fragment;
        pointY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pointY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                ViewGroup.LayoutParams layoutParams = fragment.questionPager.getLayoutParams();
                // The new height is the old height plus the drag delta, clamped to 100..800
                // pixels; for example, height 780 dragged down by 40 gives 820, which is stored as
                // 800.
                layoutParams.height = (int)(event.getY()-pointY + layoutParams.height);
                if (layoutParams.height <=100){
                    layoutParams.height = 100;
                }
                if (layoutParams.height >=800){
                    layoutParams.height = 800 ;
                }
                pointY = event.getY();
                fragment.questionPager.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
        // Consumes every event, so ACTION_MOVE events keep arriving after ACTION_DOWN.
        return true;
    }
}
