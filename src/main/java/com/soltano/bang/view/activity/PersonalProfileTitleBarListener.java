/*
 * Title-bar callbacks for the profile screen; back finishes the activity directly, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class PersonalProfileTitleBarListener implements TitleBar.TitleBarListener {
    final PersonalProfileActivity activity;

    PersonalProfileTitleBarListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onFunctionClick() {

    }
}
