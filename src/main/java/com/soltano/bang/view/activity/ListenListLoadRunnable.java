package com.soltano.bang.view.activity;

/**
 * When run, puts the list adapter into state 0.
 */
class ListenListLoadRunnable implements Runnable {
    final ListenListActivity activity;

    ListenListLoadRunnable(ListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setState(0);
    }
}
