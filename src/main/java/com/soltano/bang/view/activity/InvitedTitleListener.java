/*
 * Handles the invited list title bar. Back runs the activity's normal back handling, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 已邀请标题栏事件监听器
 */
class InvitedTitleListener implements TitleBar.TitleBarListener {
    /** 已邀请页 */
    final InvitedActivity activity;

    InvitedTitleListener(InvitedActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
