package com.soltano.bang.presenter.viewcallback;

/**
 * The about screen; setLoading shows or hides the update dialog with its text.
 */
public interface AboutView extends BaseCallBack{

    void showToast(String message);

    void onCheckUpdateDone();

    void setLoading(boolean isLoading, String info);
}
