/*
 * Title-bar callbacks for the second password change screen; back goes through onBackPressed and
 * the function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class ModifyPasswordSecondTitleBarListener implements TitleBar.TitleBarListener {
    final ModifyPasswordSecondActivity activity;

    ModifyPasswordSecondTitleBarListener(ModifyPasswordSecondActivity activity) {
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
