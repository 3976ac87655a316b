/*
 * Declares a two-step phone binding: send a code first, then finish with that code.
 */
package com.soltano.bang.model.dataaction;

public interface BindPhoneNumDataAction {

    /**
     * 发送验证码
     */
    public void sendCode(String userNumber);

    /**
     * 绑定
     */
    public void finish(String code, String userNumber);
}
