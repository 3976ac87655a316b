/*
 * When the retry button is pressed on the exercise directory page, asks the controller to show its
 * loading state again.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.listener.OnRetryListener;

/**
 * 重试按钮监听器
 */
class ExercisesDirectorRetryListener implements OnRetryListener {
    /** 习题列表页 */
    final ExercisesDirectorActivity activity;

    ExercisesDirectorRetryListener(ExercisesDirectorActivity activity) { this.activity = activity; }

    @Override
    public void onRetry() {
        activity.controller.showLoading();
    }
}
