package com.soltano.bang.presenter.viewcallback;

/**
 * Drives one input field: its text, enabled state and three message levels.
 */
public interface InputView extends BaseCallBack{

    void setText(String text);
    void setEnabled(boolean enabled);
    void showHint(String hint);
    void showError(String msg);
    void showWarning(String msg);

}
