/*
 * Title-bar callbacks for the second password reset screen; back goes through onBackPressed and
 * the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class ResetPasswordSecondTitleBarListener implements TitleBar.TitleBarListener {
    final ResetPasswordSecondActivity activity;

    ResetPasswordSecondTitleBarListener(ResetPasswordSecondActivity activity) {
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
