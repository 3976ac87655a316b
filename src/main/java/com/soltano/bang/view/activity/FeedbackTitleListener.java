/*
 * Handles the feedback page title bar. Back runs the activity's normal back handling, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 意见反馈标题栏事件监听器
 */
class FeedbackTitleListener implements TitleBar.TitleBarListener {
    /** 意见反馈页 */
    final FeedbackActivity activity;

    FeedbackTitleListener(FeedbackActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
