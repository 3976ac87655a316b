/*
 * Phone page view notified of code sending errors, checked, verified and bound phone numbers, type
 * and count changes, network state, and closing with a result.
 */
package com.soltano.bang.presenter.viewcallback;

public interface PageView extends BaseCallBack {

    void showToast(String text);

    void setLoading(boolean loading);

    void finishWithResult();

    void onSendCodeError(String errorMessage);

    void onPhoneChecked(String phoneNum);

    void onTypeChanged(int type);

    void onCountChanged(int count);

    void onCodeVerified(String phoneNum);

    void onPhoneBound(String phoneNum);

    void onNetworkChanged(boolean isEnabled);
}
