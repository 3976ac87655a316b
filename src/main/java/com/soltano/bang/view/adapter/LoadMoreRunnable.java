/*
 * Posted refresh of the listener's adapter that drops the progress row after hasMore is cleared,
 * outside the scroll callback.
 */
package com.soltano.bang.view.adapter;

/**
 * 丢弃尾部加载更多提示
 */
class LoadMoreRunnable implements Runnable {
    final LoadMoreScrollListener scrollListener;

    LoadMoreRunnable(LoadMoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.adapter.notifyDataSetChanged();
    }
}
