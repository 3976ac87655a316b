/*
 * Retries loading the explanation page by passing the activity's current intent back to the
 * presenter.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

/**
 * 重试按钮监听器
 */
class ExplainPageRetryListener implements OnRetryListener {
    /** 解析页 */
    final ExplainPageActivity activity;

    ExplainPageRetryListener(ExplainPageActivity activity) { this.activity = activity; }

    @Override
    public void onRetry() {
        activity.presenter.loadFromIntent(activity.getIntent());
    }
}
