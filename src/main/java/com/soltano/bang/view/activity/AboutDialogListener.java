package com.soltano.bang.view.activity;

import com.soltano.bang.view.dialog.UpdateDialog;

/**
 * 更新对话框事件监听
 */
class AboutDialogListener implements UpdateDialog.OnUpdateClickListener {
    /** 关于页面 */
    final AboutActivity activity;

    AboutDialogListener(AboutActivity activity) { this.activity = activity; }

    @Override
    public void onClose() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSubmit() {
        // The APK download starts before the dismiss. Both buttons dismiss loadingDialog.
        activity.presenter.downloadUpdate();
        activity.loadingDialog.dismiss();
    }
}
