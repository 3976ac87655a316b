package com.soltano.bang.presenter.viewcallback;

public interface ProgressView extends BaseCallBack {


    /**
     * The count is passed as an int rather than by message text.
     */
    void onCountChanged(int count);

    void showToast(String msg);
}
