/*
 * Maps animation progress to an elastic curve that overshoots and oscillates before settling. The
 * curve is shaped by an amplitude, a period and an IN, OUT or INOUT direction.
 */
package com.soltano.bang.presenter.interpolator;

import android.view.animation.Interpolator;

/**
 * 弹性插值器（amplitude振幅，period周期）
 */
public class WheelInterpolator implements Interpolator {
    private final EasingType.WheelType type;
    private final float amplitude;
    private final float period;

    public WheelInterpolator(EasingType.WheelType type, float amplitude, float period) {
        this.type = type;
        this.amplitude = amplitude;
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        // Inputs are clamped so the animation starts exactly at 0 and ends exactly at 1.
        if (t <= 0) {
            return 0;
        }
        if (t >= 1) {
            return 1;
        }
        float a = amplitude;
        float s;
        // Amplitudes below 1 are raised to 1 with phase period/4. This matches the other branch:
        // at amplitude 1, asin(1) is π/2, and period/(2π)·π/2 is period/4.
        if (a < 1) {
            a = 1;
            s = period / 4;
        } else {
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / a));
        }
        switch (type) {
            case IN:
                return (float) -(a * Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1 - s) * (2 * Math.PI) / period));
            case INOUT:
                // INOUT runs the IN curve on the first half and the OUT curve on the second, each
                // scaled by 0.5.
                t *= 2;
                if (t < 1) {
                    return (float) (-0.5 * a * Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1 - s) * (2 * Math.PI) / period));
                }
                return (float) (a * Math.pow(2, -10 * (t - 1)) * Math.sin((t - 1 - s) * (2 * Math.PI) / period) * 0.5 + 1);
            // OUT and any other type use this curve.
            default:
                return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / period) + 1);
        }
    }
}
