/*
 * Passes a tapped entry of the listening list straight to the controller, which plays it; the
 * listener keeps no state of its own.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.model.bean.ListenListItem;
import com.soltano.bang.view.adapter.ListenListAdapter;

class ListenListItemClickListener implements ListenListAdapter.OnListenItemClickListener {
    final ListenListActivity activity;

    ListenListItemClickListener(ListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListenItemClick(ListenListItem item) {
        activity.controller.playItem(item);
    }
}
