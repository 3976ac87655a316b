/*
 * Holds the easing directions that WheelInterpolator chooses its curve by.
 */
package com.soltano.bang.presenter.interpolator;

/**
 * 缓动方式
 */
public class EasingType {

    public enum WheelType {
        IN, OUT, INOUT
    }
}
