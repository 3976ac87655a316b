package com.soltano.bang.presenter.viewcallback;

/**
 * Password reset view: messages, loading and leaving the page.
 */
public interface ResetPasswordView extends BaseCallBack {

    void showToast(String message);

    void onSubmitStart();

    void onSubmitDone();

    void setLoading(boolean show);

    void goBack();
}
