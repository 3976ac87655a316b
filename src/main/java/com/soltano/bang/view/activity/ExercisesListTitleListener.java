/*
 * Handles the exercise list title bar. Back runs normal back handling. The function button
 * finishes with a result when the user is logged in, and otherwise opens login for a result.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.view.custom.TitleBar;

/**
 * 练习列表页标题栏事件监听器
 */
class ExercisesListTitleListener implements TitleBar.TitleBarListener {
    /** 练习列表页 */
    final ExercisesListActivity activity;

    ExercisesListTitleListener(ExercisesListActivity activity) { this.activity = activity; }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onFunctionClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            activity.presenter.finishWithResult();
        } else {
            // Request code 112 identifies this login request when its result comes back.
            activity.navigator.startLoginForResult(112);
        }
    }
}
