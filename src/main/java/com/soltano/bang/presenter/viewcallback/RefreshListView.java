package com.soltano.bang.presenter.viewcallback;

/**
 * Only clear and text messages, plus showState.
 */
public interface RefreshListView extends BaseCallBack {

    void clear();

    void showMessage(String msg);
}
