/*
 * When run, clears the browser activity's lastUrl, which it reaches through the web-view client's
 * activity reference.
 */
package com.soltano.bang.view.activity;

class BrowserClearCallbackRunnable implements Runnable {
  final BrowserActivity.BrowserWebViewClient browserActivity;

  BrowserClearCallbackRunnable(BrowserActivity.BrowserWebViewClient browserWebViewClient) {
    this.browserActivity = browserWebViewClient;
  }

  @Override
  public void run() {
    this.browserActivity.activity.lastUrl = null;
  }
}
