package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

/**
 * Retry handler for the school picker: uses onRefresh, not load.
 */
class SelectSchoolRefreshListener implements OnRetryListener {
    final SelectSchoolActivity activity;

    SelectSchoolRefreshListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.controller.onRefresh();
    }
}
