package com.soltano.bang.presenter.viewcallback;

/**
 * The flag both shows and hides loading; hide is a separate call.
 */
public interface LoadView extends BaseCallBack {

    void setLoading(boolean loading);

    void hide();

    void showMessage(String msg);
}
