/*
 * Declares registration: checking a number, which also sends a code; sending codes on demand;
 * completing with passwords and a code; or third-party registration.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.ThirdAccoutBean;

public interface RegisterDataAction {

    /**
     * 检查手机号 并 自动发验证码
     */
    public void checkPhone(String userNumber);

    /**
     * 完成注册
     */
    public void register(String userNumber, String userPsw, String psw_2d, String sms);

    /**
     * 发送验证码
     */
    public void sendCode(String userNumber);

    public void requestThirdRegister(ThirdAccoutBean entity);
}
