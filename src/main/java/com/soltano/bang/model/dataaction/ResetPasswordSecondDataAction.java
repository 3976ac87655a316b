/*
 * Declares a two-step reset: next sends a code, then finish takes the code, the passwords and a
 * token.
 */
package com.soltano.bang.model.dataaction;

public interface ResetPasswordSecondDataAction {

    /***
     * 发送验证码 进入下一环节
     */
    public void next(String userNumber);

    /**
     * 重置密码 完成
     */
    public void finish(String userNumber, String code, String userPsw, String psw_2d, String token);
}
