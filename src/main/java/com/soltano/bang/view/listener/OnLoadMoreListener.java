/*
 * Single no-argument callback a list raises to ask for its next page.
 */
package com.soltano.bang.view.listener;

/**
 * 列表滑到底部加载更多
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
