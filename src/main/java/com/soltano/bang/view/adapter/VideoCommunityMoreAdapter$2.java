package com.soltano.bang.view.adapter;

import android.view.View;

class VideoCommunityMoreAdapter$2 implements View.OnClickListener {
    final VideoCommunityMoreAdapter adapter;

    VideoCommunityMoreAdapter$2(VideoCommunityMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // adapter.item is read at click time, so whichever item is current then is reported.
        this.adapter.listener.onItemSecondaryClick(this.adapter.item);
    }
}
