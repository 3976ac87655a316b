package com.soltano.bang.presenter.viewcallback;

/**
 * Views that show short-lived text; setLoading shows or hides the update dialog with its text.
 */
public interface AboutView extends BaseCallBack{

    void showToast(String message);

    void onCheckUpdateDone();

    void setLoading(boolean isLoading, String info);
}
