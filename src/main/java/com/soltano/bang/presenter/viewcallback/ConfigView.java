package com.soltano.bang.presenter.viewcallback;

public interface ConfigView extends BaseCallBack {

    void clear();

    void showMessage(String msg);

    void setLoading(boolean loading);

    /**
     * These getters let the presenter read form values from the view.
     */
    String getName();

    String getUrl();

    String getTitle();
}
