/*
 * Posted by ReplyScrollListener so that the adapter's notifyDataSetChanged runs later, outside the
 * scroll callback that chose to refresh.
 */
package com.soltano.bang.view.adapter;

class ReplyLoadMoreRunnable implements Runnable {
    final ReplyScrollListener scrollListener;

    ReplyLoadMoreRunnable(ReplyScrollListener replyScrollListener) {
        scrollListener = replyScrollListener;
    }

    @Override
    public void run() {
        scrollListener.adapter.notifyDataSetChanged();
    }
}
