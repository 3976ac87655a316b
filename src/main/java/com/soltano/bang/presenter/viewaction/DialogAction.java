package com.soltano.bang.presenter.viewaction;

/**
 * 显示dialog的操作
 */
public interface DialogAction {
    /**
     * The password comes before its confirmation; both are Strings, so swapping them compiles silently.
     */
    void submit(String password1,String password2);
}
