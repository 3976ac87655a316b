/*
 * Declares login with a number and SMS code, sending that code, loading info, setting a level, and
 * third-party registration.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.ThirdAccoutBean;

public interface LoginDataAction {
    /**
     * 手机登录
     */
    public void login(String userNumber, String sms);

    /**
     * 发送验证码
     */
    public void sendCode(String userNumber);

    /**
     * 获取信息
     */
    public void getList();

    /**
     * 设置学段
     */
    public void setLevel(String levelId);


    /**
     * requestThirdRegister takes the third-party account as one ThirdAccoutBean.
     */
    public void requestThirdRegister(ThirdAccoutBean entity);


}
