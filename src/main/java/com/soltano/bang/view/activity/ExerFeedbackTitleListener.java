/*
 * Handles the exercise check page title bar. Back runs the activity's normal back handling, and
 * the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class ExerFeedbackTitleListener implements TitleBar.TitleBarListener {
    /** 习题检验页 */
    final ExerFeedbackActivity activity;

    ExerFeedbackTitleListener(ExerFeedbackActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
