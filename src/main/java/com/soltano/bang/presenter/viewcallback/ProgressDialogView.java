package com.soltano.bang.presenter.viewcallback;

public interface ProgressDialogView extends BaseCallBack{

    void setTitle(String title);
    void setMessage(String msg);
    /**
     * Progress is an int; its range is up to the implementing dialog.
     */
    void setProgress(int progress);
    void show();
    void showSuccess(String msg);
}
