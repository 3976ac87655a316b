package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class VideoCommunityMoreAdapter$3 implements View.OnClickListener {
    final VideoCommunityMoreAdapter adapter;
    final RecyclerView.ViewHolder holder;

    VideoCommunityMoreAdapter$3(VideoCommunityMoreAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // selectedHolder is set first, so it already points at this row while onItemAction runs.
        this.adapter.selectedHolder = this.holder;
        this.adapter.listener.onItemAction(this.adapter.item.id, "2");
    }
}
