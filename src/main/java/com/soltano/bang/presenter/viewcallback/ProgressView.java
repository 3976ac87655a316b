package com.soltano.bang.presenter.viewcallback;

public interface ProgressView extends BaseCallBack {


    /**
     * Progress is identified by an int id rather than by message text.
     */
    void showProgress(int id);

    void showMessage(String msg);
}
