/*
 * Title bar listener for the find screen whose back and function clicks both do nothing; the
 * fragment also hides the back arrow.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.custom.TitleBar;

class FindTitleBarListener implements TitleBar.TitleBarListener {
    final FindFragment fragment;

    FindTitleBarListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onFunctionClick() {

    }
}
