/*
 * Animation callback that copies each animated value into the bar's current value and recomputes
 * its ratio against maxValue; for example, 30 of 120 gives 0.25.
 */
package com.soltano.bang.view.custom;

import android.animation.ValueAnimator;

class ArcProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final ColorArcProgressBar bar;

    ArcProgressAnimListener(ColorArcProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.currentValue = (float) animation.getAnimatedValue();
        bar.valueRatio = bar.currentValue / bar.maxValue;
    }
}
