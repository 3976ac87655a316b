/*
 * Callback with the index a wheel settled on after a tap.
 */
package com.soltano.bang.view.custom.wheel;

/**
 * 滚轮停止（选定一项）
 */
public interface OnWheelScrollListener {

    void onScrollingFinished(WheelView wheel, int newValue);
}
