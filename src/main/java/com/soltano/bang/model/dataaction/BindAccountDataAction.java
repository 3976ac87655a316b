/*
 * Declares two ways to bind: to an existing account with a password, or to a new number.
 */
package com.soltano.bang.model.dataaction;

public interface BindAccountDataAction {

    /**
     * 绑定本地账号
     */
    public void loginExist(String password, String userNumber);

    /**
     * 绑定新的手机号
     */
    public void registerNew(String userNumber);
}
