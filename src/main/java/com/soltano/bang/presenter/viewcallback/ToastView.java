package com.soltano.bang.presenter.viewcallback;

/**
 * Views that show short-lived text; the boolean overload carries a request outcome with the text.
 */
public interface ToastView extends BaseCallBack{

    void showToast(String message);

    void showToast(boolean requestStatue, String message);

    void dismissToast();
}
