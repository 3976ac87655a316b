/*
 * Shows a pull-to-refresh header that draws a PencilLoadingDrawable and drives it from
 * PtrFrameLayout callbacks. setUp installs a new PtrIndicator on the frame, and the callbacks read
 * that indicator's position and percent to set the drawable's offset and progress. The prepare,
 * begin and complete callbacks swap the prompt text and start or stop the drawable. Position
 * changes switch the text when the pull crosses the frame's refresh offset, and the drawable's
 * redraw requests come back through invalidateDrawable.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PenRotateHeaderView extends View implements in.srain.cube.views.ptr.PtrUIHandler {
    private PencilLoadingDrawable penDrawable;
    private PtrFrameLayout ptrFrameLayout;
    /**
     * Null until setUp runs, so setUp must be called before the header draws or gets any callback
     * that reads it.
     */
    private in.srain.cube.views.ptr.indicator.PtrIndicator indicator;

    public PenRotateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PenRotateHeaderView(Context context) {
        super(context);
        init();
    }

    public PenRotateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Replaces the frame's indicator with one this view owns, so the frame and this header read
     * the same position state.
     */
    public void setUp(PtrFrameLayout frame) {
        ptrFrameLayout = frame;
        indicator = new in.srain.cube.views.ptr.indicator.PtrIndicator();
        ptrFrameLayout.setPtrIndicator(indicator);
    }

    private void init() {
        // Created in every constructor, so penDrawable is never null once the view exists.
        penDrawable = new PencilLoadingDrawable(getContext(), this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's width spec but forces an exact height of a quarter more than the
        // pencil plus vertical padding, using integer math: pencil 80, padding 10 and 10 gives
        // 80*5/4 + 20 = 120.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(penDrawable
                .getPencilHeight() * 5 / 4 + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int leftPadding = getPaddingLeft();
        int topPadding = getPaddingTop();
        // The bounds start at the padding offsets and keep the view's full width and height, so
        // right and bottom padding do not shrink them: left 0, right 300, padding 16 gives x from
        // 16 to 316.
        penDrawable.setBounds(leftPadding, topPadding, leftPadding + right - left,
                topPadding + bottom - top);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Called when the frame returns to rest, putting the drawable back in its initial state
        // before the next pull.
        penDrawable.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        penDrawable.draw(canvas);
        indicator.getCurrentPercent();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        penDrawable.setText("下拉刷新");
        penDrawable.setHideText(false);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Starts the animation first, then syncs offset and progress to where the pull stopped,
        // then redraws.
        penDrawable.start();
        float rawOffset = indicator.getCurrentPercent();
        penDrawable.setOffset(indicator.getCurrentPosY());
        penDrawable.setProgress(rawOffset);
        penDrawable.setText("正在刷新");
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        float rawOffset = indicator.getCurrentPercent();
        // Stops the animation but keeps offset and progress at the current position, and hides the
        // text, so the header collapses showing no prompt.
        penDrawable.stop();
        penDrawable.setOffset(indicator.getCurrentPosY());
        penDrawable.setProgress(rawOffset);
        penDrawable.setText("");
        penDrawable.setHideText(true);
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptr) {
        // Offset and progress follow every move, whether or not the refresh threshold is crossed.
        float rawOffset = indicator.getCurrentPercent();
        penDrawable.setOffset(indicator.getCurrentPosY());
        penDrawable.setProgress(rawOffset);

        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptr.getCurrentPosY();
        int lastPos = ptr.getLastPosY();

        // Text changes only when the pull crosses the threshold between two moves. With offset
        // 100, going from 105 to 95 sets the pull prompt and from 95 to 105 sets the release
        // prompt. Both branches also need the touch held and status equal to 2.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                penDrawable.setText("下拉");
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                penDrawable.setText("释放刷新");
            }
        }

        invalidate();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only requests from penDrawable redraw this view; other drawables use the default
        // handling.
        if (drawable == penDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
