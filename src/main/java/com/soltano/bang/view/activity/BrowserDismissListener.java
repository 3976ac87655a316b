/*
 * Answers a pending file-chooser callback with null when the photo dialog closes while no camera
 * or gallery choice is under way.
 */
package com.soltano.bang.view.activity;

import android.content.DialogInterface;

class BrowserDismissListener implements DialogInterface.OnDismissListener {
  final BrowserActivity activity;

  BrowserDismissListener(BrowserActivity browserActivity) {
    this.activity = browserActivity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (activity.filePathCallback != null && !activity.reloading) {
      activity.filePathCallback.onReceiveValue(null);
      // The callback is set to null after use so that it is answered only once.
      activity.filePathCallback = null;
    }
  }
}
