package com.soltano.bang.presenter.viewcallback;

/**
 * Only text messages and closing the page, plus showState.
 */
public interface WebLoginView extends BaseCallBack {

    void showToast(String msg);

    void closePage();
}
