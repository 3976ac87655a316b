/*
 * Chrome client for the browser fragment that copies each page title reported by the WebView into
 * the fragment's title bar, while progress updates are ignored.
 */
package com.soltano.bang.view.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient{
    final BrowserFragment fragment;

    BrowserChromeClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.titleBar.setTitle(title);
    }

}
