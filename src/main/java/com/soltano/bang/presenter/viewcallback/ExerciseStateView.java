package com.soltano.bang.presenter.viewcallback;

/**
 * Exercise state view: visibility, enabled state, loading and messages.
 */
public interface ExerciseStateView extends BaseCallBack {

    void showMessage(String msg);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void hide();

    void showError(String msg);

    void showLoading();
}
