package com.soltano.bang.presenter.viewaction;

/**
 * 表示 showMessage 这个显示消息的方法
 */
public interface ShowMessageAction {

    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    void showMessage(String message);
}
