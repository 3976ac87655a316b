package com.soltano.bang.presenter.viewcallback;

public interface WriteFeedbackView extends BaseCallBack {

    void showToast(String msg);

    void setDeviceInfo(String deviceInfo);

    void closePage();

    /**
     * getContent lets the presenter read back the current text.
     */
    String getContent();
}
