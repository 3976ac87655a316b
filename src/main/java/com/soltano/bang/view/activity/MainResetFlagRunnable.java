/*
 * Runnable that clears the main activity's exitPending flag each time it runs.
 */
package com.soltano.bang.view.activity;

class MainResetFlagRunnable implements Runnable {
    final MainActivity activity;

    MainResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
