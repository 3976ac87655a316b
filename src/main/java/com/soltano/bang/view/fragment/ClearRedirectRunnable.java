/*
 * Clears the fragment's currentUrl, so BrowserFragment can route the same non-http URL again.
 */
package com.soltano.bang.view.fragment;

class ClearRedirectRunnable implements Runnable {
    final BrowserFragment client;

    ClearRedirectRunnable(BrowserFragment client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.currentUrl = null;
    }
}
