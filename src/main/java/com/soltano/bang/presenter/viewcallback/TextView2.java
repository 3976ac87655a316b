package com.soltano.bang.presenter.viewcallback;

/**
 * A message and closing the page, plus showState.
 */
public interface TextView2 extends BaseCallBack {

    void showToast(String msg);

    void closePage();
}
