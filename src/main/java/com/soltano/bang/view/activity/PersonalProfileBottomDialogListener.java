/*
 * Avatar dialog choices on the profile screen: every choice dismisses the dialog first, then
 * take-photo opens the camera, choose-photo opens the gallery, and cancel does nothing more.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.BottomDialog;

class PersonalProfileBottomDialogListener implements BottomDialog.OnPhotoChooseListener {
    final PersonalProfileActivity activity;

    PersonalProfileBottomDialogListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        activity.avatarDialog.dismiss();
        activity.openCamera();
    }

    @Override
    public void onChoosePhoto() {
        activity.avatarDialog.dismiss();
        activity.openGallery();
    }

    @Override
    public void onCancel() {
        activity.avatarDialog.dismiss();
    }
}
