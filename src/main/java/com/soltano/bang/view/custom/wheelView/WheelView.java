/*
 * Custom-drawn number wheel showing the current item centred with neighbours above and below, fed
 * by a NumericWheelAdapter. Drags go through a GestureDetector into doScroll, which keeps a pixel
 * offset and moves currentItem whenever the offset passes half an item; flings and snaps run on a
 * Scroller whose positions computeScroll feeds into doScroll. justify ends each movement by
 * scrolling the offset back to 0, then finishScrolling reports the end.
 */
package com.soltano.bang.view.custom.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：显示当前项及上下相邻项，可拖动、惯性滚动，停止时对齐到一项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    /**
     * Pixels the drawn items are shifted from rest, positive meaning downward; doScroll keeps it
     * within half an item of 0.
     */
    private float offset;
    /**
     * Last Scroller position consumed; computeScroll passes only the difference to doScroll, so
     * this is reset to 0 whenever a fling or snap starts at 0.
     */
    private int lastScrollY;
    /**
     * True between startScrolling and finishScrolling, so each movement reports its start and
     * finish once.
     */
    private boolean scrolling;
    private Scroller scroller;
    private final GestureDetector detector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<WheelScrollFinishListener> finishedListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // GestureDetector's distanceY is the previous Y minus the current one, so negating
                // it moves the items with the finger.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with the touch velocity and wide vertical bounds;
                // computeScroll consumes it frame by frame.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        if (count > 0 && currentItem >= count) {
            // A shorter new range pulls the selection to its last index and notifies scrolling
            // listeners.
            setItem(count - 1, true);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // The running scroller is stopped before being replaced, so any fling or snap in progress
        // is dropped.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        selectItem(index, false, true);
    }

    /**
     * 选中某项；animate 未用（调用处均为 false），notify 为 true 时通知滚动监听
     */
    public void selectItem(int index, boolean animate, boolean notify) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Double modulo wraps negatives too: with 12 items, -1 becomes 11 and 12 becomes 0. A
            // non-cyclic out-of-range index is ignored.
            index = (index % count + count) % count;
        }
        offset = 0;
        setItem(index, notify);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addScrollFinishedListener(WheelScrollFinishListener listener) {
        finishedListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        int h = getHeight() / VISIBLE_ITEMS;
        // Before layout the height is 0, so twice the text size is used as the slot height
        // instead.
        return h > 0 ? h : (int) (textPaint.getTextSize() * 2);
    }

    private void setItem(int index, boolean notify) {
        int old = currentItem;
        currentItem = index;
        invalidate();
        if (notify && old != index) {
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollChanged(this, old, index);
            }
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (WheelScrollFinishListener listener : finishedListeners) {
                listener.onScrollStarted(this);
            }
        }
    }

    private void finishScrolling() {
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (WheelScrollFinishListener listener : finishedListeners) {
                listener.onScrollFinished(this);
            }
        }
    }

    /**
     * 移动delta像素，越过半项即换到相邻项
     */
    private void doScroll(float delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        offset += delta;
        // Example with item height 60 and currentItem 5: offset 10 plus delta 25 is 35,
        // round(35/60) is 1, so pos becomes 4 and offset drops to -25, meaning dragging down
        // brings earlier items to the centre.
        int steps = Math.round(offset / h);
        int pos = currentItem - steps;
        if (cyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        offset -= steps * h;
        if (!cyclic) {
            offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
        }
        if (pos != currentItem) {
            setItem(pos, true);
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        lastScrollY = 0;
        if (Math.abs(offset) > 1) {
            // The snap scrolls by -offset over 400 ms; the int cast can leave under a pixel, which
            // is why offsets of 1 px or less go straight to finishScrolling, which zeroes them.
            scroller.startScroll(0, 0, 0, (int) -offset, 400);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or snap, and the parent is asked not to intercept so an
            // enclosing scroller doesn't take the drag.
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        detector.onTouchEvent(event);
        // The detector runs first, so a fling it starts on this UP leaves the scroller busy and
        // the snap waits for computeScroll.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            if (scrolling) {
                justify();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // 点按上下相邻项时滚到该项
                int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                int count = itemsCount();
                int target = currentItem + steps;
                if (steps != 0 && count > 0 && (cyclic || (target >= 0 && target < count))) {
                    startScrolling();
                    // Height 300 and item height 60: a tap at y 220 gives round(70/60) = 1, the
                    // next item. Setting offset to one item keeps it drawn where it was tapped,
                    // and justify animates it to the centre.
                    offset = steps * itemHeight();
                    setItem((target % count + count) % count, true);
                    justify();
                }
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // When a fling ends, justify starts the snap; when the snap ends, justify sees the
                // offset near 0 and finishes.
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is five slots of twice the text size tall and four text sizes wide, plus
        // padding; resolveSize then applies the parent's limits. 36 px text gives 360 by 144.
        int h = (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int w = (int) (textPaint.getTextSize() * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        // ascent is negative, so this shifts the baseline down to centre each text on its y.
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, textPaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, textPaint);
        if (count == 0) {
            return;
        }
        // Three items each way are drawn, one past the two visible, so a neighbour shifted by
        // offset still fills the edge.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + offset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            String text = adapter.getItem(index);
            if (i == 0 && label != null) {
                text = text + label;
            }
            canvas.drawText(text, getWidth() / 2f, y + textOffset, textPaint);
        }
    }
}
