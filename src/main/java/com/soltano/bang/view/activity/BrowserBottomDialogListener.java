/*
 * Handles the photo-source choices made in the browser's bottom dialog.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.BottomDialog;

class BrowserBottomDialogListener implements BottomDialog.OnPhotoChooseListener {
  final BrowserActivity activity;

  BrowserBottomDialogListener(BrowserActivity browserActivity) {
    this.activity = browserActivity;
  }

  @Override
  public void onTakePhoto() {
    // reloading is set before dismiss, so the dismiss listener keeps the pending file callback
    // alive for the camera or gallery result.
    this.activity.reloading = true;
    this.activity.bottomDialog.dismiss();
    this.activity.openCamera();
  }

  @Override
  public void onChoosePhoto() {
    this.activity.reloading = true;
    this.activity.bottomDialog.dismiss();
    this.activity.openGallery();
  }

  @Override
  public void onCancel() {
    // reloading is cleared before dismiss, so the dismiss listener answers the pending file
    // callback with null.
    this.activity.reloading = false;
    this.activity.bottomDialog.dismiss();
  }
}
