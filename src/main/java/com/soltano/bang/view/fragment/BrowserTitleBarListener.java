/*
 * Title bar actions for the browser: back closes the hosting activity, and the function button,
 * set up with the share icon, asks the presenter to share.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.custom.TitleBar;

class BrowserTitleBarListener implements TitleBar.TitleBarListener {
    final BrowserFragment fragment;

    BrowserTitleBarListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.getActivity().finish();
    }

    @Override
    public void onFunctionClick() {
        fragment.presenter.share();
    }
}
