package com.soltano.bang.presenter.viewcallback;

/**
 * Register view: countdown, messages, loading and the finished registration.
 */
public interface RegisterView extends BaseCallBack {

    void onAgreementChanged(boolean checked);

    void startCountDown();

    void showToast(String message);

    void onInfo(String info);

    void setLoading(boolean show);

    void onRegisterDone();
}
