/*
 * Reloads the exercise list data through the presenter when the user presses retry.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

/**
 * 重试按钮监听器
 */
class ExercisesListRetryListener implements OnRetryListener {
    /** 练习列表页 */
    final ExercisesListActivity activity;

    ExercisesListRetryListener(ExercisesListActivity activity) { this.activity = activity; }

    @Override
    public void onRetry() {
        activity.presenter.loadData();
    }
}
