/*
 * Account config view that shows toasts and loading, closes, and supplies entered usernames and
 * password.
 */
package com.soltano.bang.presenter.viewcallback;

public interface ConfigView extends BaseCallBack {

    void showToast(String text);

    void finishPage();

    void setLoading(boolean loading);

    String getNewUsername();

    String getExistUsername();

    String getPassword();
}
