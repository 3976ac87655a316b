/*
 * When the dialog is cancelled, reloading is cleared before dismissing, so the dismiss handler
 * releases any pending file callback with null.
 */
package com.soltano.bang.view.activity;

import android.content.DialogInterface;

class BrowserCancelListener implements DialogInterface.OnCancelListener {
  final BrowserActivity activity;

  BrowserCancelListener(BrowserActivity browserActivity) {
    this.activity = browserActivity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    this.activity.reloading = false;
    this.activity.bottomDialog.dismiss();
  }
}
