/*
 * Login view for toasts, loading, messages, and closing after a successful login.
 */
package com.soltano.bang.presenter.viewcallback;

public interface LoginView extends BaseCallBack {

    void finishWithSuccess();

    void showToast(String msg);

    void showLoading(boolean loading);

    void onMessage(String message);
}
