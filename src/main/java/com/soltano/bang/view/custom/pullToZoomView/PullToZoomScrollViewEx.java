/*
 * ScrollView that stretches a header while the user drags down from the very top. The header is
 * the first child of its single ViewGroup child; setHeaderLayoutParams applies its layout and
 * records its resting height. onInterceptTouchEvent takes over a downward drag at scroll position
 * 0 once it passes the touch slop, onTouchEvent grows the header by half the drag and reports it,
 * and on release or cancel the header returns to its resting height and the listener gets
 * onPullZoomEnd.
 */
package com.soltano.bang.view.custom.pullToZoomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大ScrollView（精简替代）：唯一子View为LinearLayout，其第一个子View是头部。
 * 顶部继续下拉时回调onPullZooming(负的下拉距离)，松手回调onPullZoomEnd。
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private OnPullZoomListener onPullZoomListener;
    private float downY;
    private boolean zooming;
    private final int touchSlop;
    private int headerHeight;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getPullRootView() {
        return this;
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            ((ViewGroup) getChildAt(0)).getChildAt(0).setLayoutParams(params);
            // zoomHeader does nothing unless this is above 0, so a WRAP_CONTENT or MATCH_PARENT
            // height leaves the header unzoomed while the listener is still called.
            headerHeight = params.height;
        }
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN is recorded here too, because when a child consumes the touch this view's
        // onTouchEvent never sees the DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            zooming = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && getScrollY() == 0 && ev.getY() - downY > touchSlop) {
            // Intercepting sends the child a cancel and routes the rest of the gesture to
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && ev.getY() - downY > 0) {
                    zooming = true;
                    // The header grows at half the finger distance: rest height 400 and a 120 px
                    // drag give 460. The listener gets the negated distance, here -120, and
                    // returning true keeps the ScrollView from scrolling.
                    zoomHeader(headerHeight + (int) (ev.getY() - downY) / 2);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming((int) (downY - ev.getY()));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    zoomHeader(headerHeight);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZoomEnd();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 头部随下拉距离放大，松手恢复
     */
    private void zoomHeader(int height) {
        if (headerHeight > 0 && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            View header = ((ViewGroup) getChildAt(0)).getChildAt(0);
            header.getLayoutParams().height = height;
            header.requestLayout();
        }
    }

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }
}
