package com.soltano.bang.presenter.viewcallback;

/**
 * Minimal view: text messages and leaving the page, plus showState.
 */
public interface SimpleTextView extends BaseCallBack {

    void showToast(String msg);

    void goBack();
}
