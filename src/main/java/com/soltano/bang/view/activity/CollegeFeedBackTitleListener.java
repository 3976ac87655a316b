/*
 * Handles the feedback screen's title-bar taps: back finishes the activity, and the function
 * button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class CollegeFeedBackTitleListener implements TitleBar.TitleBarListener{

    final CollegeFeedBackActivity activity;

    CollegeFeedBackTitleListener(CollegeFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {

        activity.finish();
    }

    /**
     * Function-button taps are ignored here, so only the back button has an effect.
     */
    @Override
    public void onFunctionClick() {

    }
}
