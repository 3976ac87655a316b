/*
 * Callback for a wheel's selected index changing from oldValue to newValue.
 */
package com.soltano.bang.view.custom.wheel;

/**
 * 滚轮选中项改变
 */
public interface OnWheelChangedListener {

    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
