/*
 * Answers the three buttons of the word dialog on the learning-plan screen: close only dismisses
 * it, select starts learning on the course tab, and submit starts a plan for the stored course id.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;

import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.BuyCoursePresenter;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.view.dialog.BuddhistWordsDialog;

class LearnWordsPlanDialogListener implements BuddhistWordsDialog.BuddhistWordsCallback {
    final LearnWordsPlanActivity activity;

    LearnWordsPlanDialogListener(LearnWordsPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.dialog.dismiss();
    }

    @Override
    public void onSelect() {
        // The dialog is dismissed before learning starts, with MainActivity.TAG set to the course tab.
        activity.dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt(MainActivity.TAG, MainActivity.TAB_COURSE);
        activity.controller.startLearn(bundle);
    }

    @Override
    public void onSubmit() {
        Bundle bundle = new Bundle();
        // The stored class id becomes a string through concatenation, because the bundle carries
        // it with putString; here the dialog is dismissed only after the plan is started.
        bundle.putString(BuyCoursePresenter.COURSE_ID, "" + AppPreferences.getInstance(KJApplication.getInstance()).getFoWordClassId());
        activity.controller.startPlan(bundle);
        activity.dialog.dismiss();
    }
}
