/*
 * Handles the invite page title bar. Back runs the activity's normal back handling, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 邀请标题栏事件监听器
 */
class InvitedContactTitleListener implements TitleBar.TitleBarListener {
    /** 邀请页 */
    final InvitedContactActivity activity;

    InvitedContactTitleListener(InvitedContactActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
