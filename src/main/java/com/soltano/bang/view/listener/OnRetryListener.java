/*
 * Retry callback whose default onRetry just forwards to onRefresh, which by default does nothing.
 */
package com.soltano.bang.view.listener;

/**
 * 加载失败后点击重试（StatusView 调用 onRetry）
 */
public interface OnRetryListener {

    default void onRetry() {
        onRefresh();
    }

    default void onRefresh() {
    }
}
