/*
 * Retry handler for the find status view; it reloads the list through the controller, the same
 * call that pull-to-refresh makes.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.listener.OnRetryListener;

class FindRetryListener implements OnRetryListener {
    final FindFragment fragment;

    FindRetryListener(FindFragment findFragment) {
        this.fragment = findFragment;

    }

    @Override
    public void onRetry() {
        fragment.controller.reloadData();
    }
}
