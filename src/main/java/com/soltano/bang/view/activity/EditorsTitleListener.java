/*
 * Handles the editor team page title bar. Back runs the activity's normal back handling, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

/**
 * 编辑团队标题栏事件监听器
 */
class EditorsTitleListener implements TitleBar.TitleBarListener {
    /** 编辑团队页 */
    final EditorsActivity activity;

    EditorsTitleListener(EditorsActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
