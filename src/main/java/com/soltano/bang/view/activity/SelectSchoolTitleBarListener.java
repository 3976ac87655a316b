/*
 * Title-bar callbacks for the school picker: back goes through onBackPressed, and the function
 * button tracks a feedback event and then opens the college feedback screen.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.custom.TitleBar;

class SelectSchoolTitleBarListener implements TitleBar.TitleBarListener {
    final SelectSchoolActivity activity;

    SelectSchoolTitleBarListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {
        EventTracker.trackEvent("my_profile_schoolfeedback", null);
        activity.pageHelper.startCollegeFeedbackActivity();
    }
}
