/*
 * Handles the help page title bar. Back runs the activity's normal back handling, and the function
 * button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 帮助页标题栏事件监听器
 */
class HelpTitleListener implements TitleBar.TitleBarListener {
    /** 帮助页 */
    final HelpActivity activity;

    HelpTitleListener(HelpActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
