/*
 * Runnable that expands the adapter's parent group at index 0 each time it runs.
 */
package com.soltano.bang.view.activity;

/**
 * 展开第一个单元
 */
class ListenListLoadRunnable implements Runnable {
    final ListenListActivity activity;

    ListenListLoadRunnable(ListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.expandParent(0);
    }
}
