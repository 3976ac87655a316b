package com.soltano.bang.view.adapter;

import android.view.View;

class VideoCommunityMoreAdapter$4 implements View.OnClickListener {
    final VideoCommunityMoreAdapter adapter;
    final int position;

    VideoCommunityMoreAdapter$4(VideoCommunityMoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reports position minus one, so adapter position 1 becomes sub-item 0.
        this.adapter.listener.onSubItemClick(this.adapter.item, this.position - 1);
    }
}
