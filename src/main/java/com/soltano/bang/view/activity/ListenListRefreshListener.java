/*
 * Retry callback for the listening list that reloads its data through the controller's load
 * method.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

class ListenListRefreshListener implements OnRetryListener {
    final ListenListActivity activity;

    ListenListRefreshListener(ListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.controller.load();
    }
}
