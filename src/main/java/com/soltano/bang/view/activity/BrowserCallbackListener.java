/*
 * Share callback for the browser. onShare finishes the activity, and the share details passed to
 * onShareInfo are ignored.
 */
package com.soltano.bang.view.activity;

class BrowserCallbackListener implements BrowserActivity.ShareListener {
  final BrowserActivity activity;

  BrowserCallbackListener(BrowserActivity browserActivity) {
    this.activity = browserActivity;
  }

  @Override
  public void onShare() {
    activity.finish();
  }

  @Override
  public void onShareInfo(String title, String content, String imageUrl, String url) {
  }
}
