/*
 * Title-bar callbacks for the learning-plan screen; back finishes the activity and then releases
 * its controller, and the function button is ignored.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class LearnWordsPlanTitleBarListener implements TitleBar.TitleBarListener {
    final LearnWordsPlanActivity activity;

    LearnWordsPlanTitleBarListener(LearnWordsPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        activity.controller.release();
    }

    @Override
    public void onFunctionClick() {

    }
}
