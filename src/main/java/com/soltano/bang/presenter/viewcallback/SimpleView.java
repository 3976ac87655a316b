package com.soltano.bang.presenter.viewcallback;

/**
 * Minimal view: text messages and leaving the page, plus showState from the base.
 */
public interface SimpleView extends BaseCallBack {

    void showToast(String msg);

    void goBack();
}
