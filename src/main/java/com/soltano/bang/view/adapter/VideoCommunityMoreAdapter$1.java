package com.soltano.bang.view.adapter;

import android.view.View;

/**
 * Click handler for a row of VideoCommunityMoreAdapter.
 */
class VideoCommunityMoreAdapter$1 implements View.OnClickListener {
    final VideoCommunityMoreAdapter adapter;

    VideoCommunityMoreAdapter$1(VideoCommunityMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // adapter.item is read at click time, so whichever item is current then is reported.
        this.adapter.listener.onItemClick(this.adapter.item);
    }
}
