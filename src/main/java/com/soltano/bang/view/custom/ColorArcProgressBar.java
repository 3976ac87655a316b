/*
 * Draws a 270-degree arc gauge: a grey track at full length with a blue arc over it whose sweep is
 * SWEEP_ANGLE times valueRatio. setCurrentValues clamps the target to 0..maxValue and starts a
 * one-second ValueAnimator from currentValue toward it, with ArcProgressAnimListener receiving its
 * frames. onDraw keeps asking for redraws while that animator runs.
 */
package com.soltano.bang.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 背单词首页圆弧进度条（0..maxValue），数值变化带动画
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves a
     * 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    float currentValue = 0;
    float maxValue = 100;
    float valueRatio = 0;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private ValueAnimator progressAnimator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 8 dp in pixels, so density 2 gives 16 px; both paints share it so the
        // blue arc exactly covers the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#dddddd"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#3399ff"));
    }

    /**
     * 设置当前值，从旧值动画过渡
     */
    public void setCurrentValues(float value) {
        // Clamping example with maxValue 100: 150 becomes 100 and -5 becomes 0.
        if (value > maxValue) {
            value = maxValue;
        }
        if (value < 0) {
            value = 0;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Canceling the previous animator first stops two animators from feeding frames at once;
        // the new one always starts from currentValue.
        progressAnimator = ValueAnimator.ofFloat(currentValue, value);
        progressAnimator.setDuration(1000);
        progressAnimator.addUpdateListener(new ArcProgressAnimListener(this));
        progressAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The arc is fitted into the largest centred square and inset by half the stroke so the
        // stroke isn't clipped: a 300x200 view with a 16 px stroke gets the rect 58,8 to 242,192.
        arcRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * valueRatio, false, progressPaint);
        // 动画监听只改数值，这里逐帧重绘
        if (progressAnimator != null && progressAnimator.isRunning()) {
            postInvalidateOnAnimation();
        }
    }
}
