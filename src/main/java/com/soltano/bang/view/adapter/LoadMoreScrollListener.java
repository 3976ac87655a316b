/*
 * Watches a linear list's scrolling, asks for the next page when its last row comes into view, and
 * hides the progress row when the whole list fits without scrolling.
 */
package com.soltano.bang.view.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LinearLayoutManager layoutManager;
    final LoadMoreAdapter adapter;

    LoadMoreScrollListener(LoadMoreAdapter adapter,LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.visibleThreshold = layoutManager.getChildCount();
        adapter.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Fires only on a real scroll: with 20 rows, the first visible at 15 and 5 on screen, 15 +
        // 5 >= 20 starts a load, and loading blocks repeats until finishLoading.
        if (adapter.isHasMore() && !adapter.loading
                && (adapter.firstVisibleItem + adapter.visibleThreshold) >= adapter.totalItemCount&&dy!=0) {
            adapter.loading = true;
            if (adapter.onLoadMoreListener != null) {
                adapter.onLoadMoreListener.onLoadMore();
            }
        }

        //丢弃尾部加载更多提示
        if (adapter.isHasMore() && dy == 0 && (adapter.firstVisibleItem + adapter.visibleThreshold) >= adapter.totalItemCount) {
            adapter.hasMore = false;
            new Handler().post(new LoadMoreRunnable(this));
        }
    }
}
