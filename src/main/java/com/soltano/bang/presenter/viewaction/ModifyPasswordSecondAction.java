package com.soltano.bang.presenter.viewaction;

/**
 * 修改密码第二步的操作
 */
public interface ModifyPasswordSecondAction {
    /**
     * The password comes before its confirmation; both are Strings, so swapping them compiles silently.
     */
    void submit(String password1,String password2);
}
