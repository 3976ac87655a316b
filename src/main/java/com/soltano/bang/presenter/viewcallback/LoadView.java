package com.soltano.bang.presenter.viewcallback;

/**
 * The flag both shows and hides loading.
 */
public interface LoadView extends BaseCallBack {

    void setLoading(boolean flag);

    void showToast(String tips);

    void showConfirmDialog();
}
