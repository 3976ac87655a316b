/*
 * Creates a new confirm dialog for the exercise check page, stores it on the activity and shows
 * it. The activity is passed both as the context and as the second argument.
 */
package com.soltano.bang.view.activity;

import com.soltano.bang.view.custom.CorrectDialog;

/**
 * 确认对话框任务
 */
class ExerFeedbackDialogTask implements Runnable {
    /** 习题检验页 */
    final ExerFeedbackActivity activity;

    ExerFeedbackDialogTask(ExerFeedbackActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.confirmDialog = new CorrectDialog(activity, activity);
        activity.confirmDialog.show();
    }
}
