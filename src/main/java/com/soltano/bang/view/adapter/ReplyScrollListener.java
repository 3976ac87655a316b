/*
 * Drives VideoCommunityAdapter's paging from a RecyclerView with a LinearLayoutManager by copying
 * the visible range into the adapter's fields on every scroll event. When a real scroll (dy not 0)
 * brings the last row into view while hasMore is set and no load is running, it marks the adapter
 * as loading and calls its load-more listener. When a pass with no movement (dy 0) already shows
 * every row, it clears hasMore so the trailing progress row goes away. That refresh is deferred
 * through a posted ReplyLoadMoreRunnable.
 */
package com.soltano.bang.view.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.soltano.bang.presenter.util.LogUtil;

class ReplyScrollListener extends RecyclerView.OnScrollListener {
    final VideoCommunityAdapter adapter;
    final LinearLayoutManager layoutManager;

    ReplyScrollListener(VideoCommunityAdapter adapter, LinearLayoutManager linearLayoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.visibleItemCount = layoutManager.getChildCount();
        adapter.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        LogUtil.log("打印" + adapter.isHasMore());
        // 滑动到列表末尾时加载更多
        if (adapter.isHasMore() && !adapter.isLoading
                && (adapter.firstVisiblePosition + adapter.visibleItemCount) >= adapter.totalItemCount
                && dy != 0) {
            // Example: first 8, visible 3 and total 11 give 11 >= 11, so the request fires. The
            // flag stays set, even with no listener, until resetLoading is called.
            adapter. isLoading = true;
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
        }


        // 未滑动就已显示全部条目时，不再显示加载进度条
        if (adapter.isHasMore() && dy == 0
                && (adapter.firstVisiblePosition + adapter.visibleItemCount) >= adapter.totalItemCount) {
            adapter.hasMore = false;
            // RecyclerView does not accept change notifications inside a scroll callback. The
            // refresh is posted to this thread's looper instead and runs after onScrolled returns.
            new Handler().post(new ReplyLoadMoreRunnable(this));
            Log.e("appending", "end");
        }
    }
}
