/*
 * Callbacks marking the start and end of one wheel movement.
 */
package com.soltano.bang.view.custom.wheelView;

/**
 * 滚轮开始/停止滚动
 */
public interface WheelScrollFinishListener {
    void onScrollStarted(WheelView wheelView);

    void onScrollFinished(WheelView wheelView);
}
