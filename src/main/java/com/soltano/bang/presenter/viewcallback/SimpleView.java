package com.soltano.bang.presenter.viewcallback;

/**
 * Minimal view: text messages and clear, plus showState from the base.
 */
public interface SimpleView extends BaseCallBack {

    void showMessage(String msg);

    void clear();
}
