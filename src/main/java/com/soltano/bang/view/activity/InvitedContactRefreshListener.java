/*
 * Retry callback for the invited-contact screen that asks the activity's controller to retry
 * whenever a refresh is triggered.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

class InvitedContactRefreshListener implements OnRetryListener {
    final InvitedContactActivity activity;

    InvitedContactRefreshListener(InvitedContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.controller.retry();
    }
}
