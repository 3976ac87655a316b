package com.soltano.bang.presenter.viewaction;

/**
 * 表示继承它的 类或者接口 可以取消某个操作
 */
public interface CancelAction {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    void cancel();
}
