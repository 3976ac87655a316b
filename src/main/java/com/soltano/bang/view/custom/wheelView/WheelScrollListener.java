/*
 * Callback for a wheel's current index moving from oldValue to newValue.
 */
package com.soltano.bang.view.custom.wheelView;

/**
 * 滚轮当前项改变
 */
public interface WheelScrollListener {
    void onScrollChanged(WheelView wheel, int oldValue, int newValue);
}
