/*
 * Declares sending a code, then finishing with the code, number, userPsw, oldPsw and psw_2d.
 */
package com.soltano.bang.model.dataaction;

public interface ModifyPasswordFirstDataAction {
    public void sendCode(String userNumber);

    public void finish(String code, String userNumber, String userPsw, String oldPsw, String psw_2d);
}
