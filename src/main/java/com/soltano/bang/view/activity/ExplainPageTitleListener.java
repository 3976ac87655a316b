/*
 * Handles the explanation page title bar. Back runs the activity's normal back handling, and the
 * function button asks the presenter to open the explanation.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class ExplainPageTitleListener implements TitleBar.TitleBarListener{
    /** 解析页 */
    final ExplainPageActivity activity;

    ExplainPageTitleListener(ExplainPageActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {
        activity.presenter.openExplain();
    }
}
