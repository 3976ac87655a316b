/*
 * Handles title bar clicks on the about page: back finishes the activity directly instead of going
 * through back handling, and the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 关于标题栏事件监听器
 */
class AboutTitleListener implements TitleBar.TitleBarListener {
    /** 关于页面 */
    final AboutActivity activity;

    AboutTitleListener(AboutActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onFunctionClick() {

    }
}
