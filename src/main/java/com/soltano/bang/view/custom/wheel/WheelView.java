/*
 * ListView used as a single-choice picker: tapping a row checks it, scrolls to it, tells changing
 * listeners if the index changed, then tells scrolling listeners the tapped index. Each listener
 * list runs in the order listeners were added.
 */
package com.soltano.bang.view.custom.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单滚轮：一列可滚动的条目，点按一项即选定
 */
public class WheelView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * Starts at 0 and changes only through setCurrentItem.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
    }

    public void setViewAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中项变化时通知 changing 监听
     */
    public void setCurrentItem(int index) {
        // Calls without an adapter or with an index outside 0..count-1 are ignored, leaving the
        // selection unchanged.
        if (getAdapter() == null || index < 0 || index >= getAdapter().getCount()) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        setItemChecked(index, true);
        setSelection(index);
        // Changing listeners run after currentItem is updated, so they can read the new value;
        // selecting the same index again notifies nobody.
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    public void setDrawShadows(boolean drawShadows) {
        setVerticalFadingEdgeEnabled(drawShadows);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setCurrentItem(position);
        // Scrolling listeners fire on every tap, even when the tapped row was already selected.
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this, position);
        }
    }
}
