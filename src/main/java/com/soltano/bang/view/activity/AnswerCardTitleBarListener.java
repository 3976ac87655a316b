/*
 * Title-bar callbacks for the answer card screen: the back button goes through the activity's
 * onBackPressed, and the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class AnswerCardTitleBarListener implements TitleBar.TitleBarListener {
    final AnswerCardActivity activity;

    AnswerCardTitleBarListener(AnswerCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
