/*
 * Declares one login call taking a user number and a password.
 */
package com.soltano.bang.model.dataaction;

public interface WebLoginActivityDataAction {
    /**
     * 登录
     */
    public void login(String userNumber, String password);
}
