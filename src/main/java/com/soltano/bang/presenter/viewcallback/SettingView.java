package com.soltano.bang.presenter.viewcallback;

public interface SettingView extends BaseCallBack {

    void setText(String text);

    void clear();

    /**
     * getText lets the presenter read back the current text.
     */
    String getText();

    void showError(String msg);
}
