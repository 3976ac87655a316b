package com.soltano.bang.presenter.viewcallback;

/**
 * A message and closing the page, plus showState.
 */
public interface WordLevelView extends BaseCallBack {

    void showToast(String msg);

    void closePage();
}
