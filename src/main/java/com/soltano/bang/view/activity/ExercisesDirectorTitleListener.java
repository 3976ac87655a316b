/*
 * Handles the exercise directory title bar. Back runs the activity's normal back handling, and the
 * function button does nothing.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.TitleBar;

class ExercisesDirectorTitleListener implements TitleBar.TitleBarListener {
    /** 习题列表页 */
    final ExercisesDirectorActivity activity;

    ExercisesDirectorTitleListener(ExercisesDirectorActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {

    }
}
