/*
 * Retry callback for the collection screen: it switches the status view to loading first, then
 * asks the controller to refresh.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.StatusView;
import com.soltano.bang.view.listener.OnRetryListener;

class MineCollectionRefreshListener implements OnRetryListener {
    final MineCollectionActivity activity;

    MineCollectionRefreshListener(MineCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.statusView.showStatus(StatusView.STATUS.LOADING);
        activity.controller.refresh();
    }
}
