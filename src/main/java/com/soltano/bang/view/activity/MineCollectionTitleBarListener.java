/*
 * Title-bar callbacks for the collection screen; back finishes the activity directly and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class MineCollectionTitleBarListener implements TitleBar.TitleBarListener {
    final MineCollectionActivity activity;

    MineCollectionTitleBarListener(MineCollectionActivity activity) {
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
