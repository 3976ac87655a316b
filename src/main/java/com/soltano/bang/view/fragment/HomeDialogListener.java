/*
 * Handles the three buttons of a BuddhistWordsDialog shown by HomeFragment. Close only dismisses
 * fragment.tipDialog, select opens MainActivity on its course tab, and submit opens the buy-course
 * screen for the fragment's currentWordId; each path dismisses the same tipDialog.
 */
package com.soltano.bang.view.fragment;

import android.os.Bundle;

import com.soltano.bang.presenter.controller.BuyCoursePresenter;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.dialog.BuddhistWordsDialog;

class HomeDialogListener implements BuddhistWordsDialog.BuddhistWordsCallback {

    final HomeFragment fragment;

    HomeDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        if (fragment.presenter.isLoaded()) {

        }

        fragment.tipDialog.dismiss();
    }

    @Override
    public void onSelect() {
        fragment.tipDialog.dismiss();
        Bundle bundle = new Bundle();
        // This opens MainActivity on its course tab.
        bundle.putInt(MainActivity.TAG, MainActivity.TAB_COURSE);
        fragment.navigator.startMainActivity(bundle);
    }

    @Override
    public void onSubmit() {
        Bundle data = new Bundle();
        // The numeric word id goes into the Bundle as text under BuyCoursePresenter.COURSE_ID, so
        // id 7 is stored as "7".
        data.putString(BuyCoursePresenter.COURSE_ID, "" + fragment.currentWordId);
        fragment.navigator.startBuyCourseActivity(data);
        fragment.tipDialog.dismiss();
    }
}
