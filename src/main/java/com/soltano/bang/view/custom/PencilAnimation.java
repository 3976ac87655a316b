/*
 * Animation that drives a PencilLoadingDrawable each frame, deciding from the direction of
 * interpolatedTime whether the pencil is sliding or swinging at an end, and pushing rotation,
 * distance or swing values into it.
 */
package com.soltano.bang.view.custom;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PencilAnimation extends Animation {

    final PencilLoadingDrawable pencilLoadingDrawable;

    private float lastProgress = 0.0f;

    PencilAnimation(PencilLoadingDrawable pencilLoadingDrawable1) {
        pencilLoadingDrawable = pencilLoadingDrawable1;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Time rising since the last frame means a forward pass; in REVERSE repeat mode it falls
        // on the way back.
        if (interpolatedTime >= lastProgress) {
            pencilLoadingDrawable.forward = true;
            if (interpolatedTime > 0.8) {
                pencilLoadingDrawable.moving = false;
            } else {
                pencilLoadingDrawable.moving = true;
            }
        } else {
            pencilLoadingDrawable.forward = false;
            if (interpolatedTime < 0.2) {
                pencilLoadingDrawable.moving = false;
            } else {
                pencilLoadingDrawable.moving = true;
            }
        }
        pencilLoadingDrawable.setRotationProgress(interpolatedTime);
        if (pencilLoadingDrawable.moving) {
            pencilLoadingDrawable.setDistance(pencilLoadingDrawable.maxOffset * interpolatedTime);
        } else {
            if (pencilLoadingDrawable.forward) {
                // Over the last fifth the swing grows from 0 to maxOffset; at t = 0.9 with
                // maxOffset 60, 5 × 0.1 × 60 = 30.
                pencilLoadingDrawable.setSwing(5 * (interpolatedTime - 0.8f) * pencilLoadingDrawable.maxOffset);
            } else {
                pencilLoadingDrawable.setSwing(5 * (interpolatedTime) * pencilLoadingDrawable.maxOffset);
            }
        }
        lastProgress = interpolatedTime;
    }
}
