package com.soltano.bang.presenter.viewaction;

public interface CallbackAction {

    void onComplete();

    /**
     * onFailure carries a result string as well as a separate error message.
     */
    void onFailure(String result, String errorMsg);
}
