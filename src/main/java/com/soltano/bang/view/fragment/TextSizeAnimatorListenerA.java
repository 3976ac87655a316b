/*
 * Applies each animated float from a ValueAnimator as the text size of one TextView, in sp, since
 * setTextSize(float) uses scaled pixels; the animator must produce float values, or the cast
 * fails.
 */
package com.soltano.bang.view.fragment;

import android.animation.ValueAnimator;
import android.widget.TextView;

class TextSizeAnimatorListenerA implements ValueAnimator.AnimatorUpdateListener {
    final CourseFragment fragment;
    final TextView textView;

    TextSizeAnimatorListenerA(CourseFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float s = (float) animation.getAnimatedValue();
        textView.setTextSize(s);
    }
}
