/*
 * Adapts share events from the browser activity to the fragment: a share request closes the
 * hosting activity, and incoming share info is ignored.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.view.activity.BrowserActivity;

class BrowserActivityCallback implements BrowserActivity.ShareListener {
    final BrowserFragment fragment;

    BrowserActivityCallback(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare() {
        fragment.getActivity().finish();
    }

    @Override
    public void onShareInfo(String title, String content, String iconUrl, String defaultShareUrl) {

    }
}
