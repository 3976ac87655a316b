package com.soltano.bang.presenter.viewaction;

/**
 * 修改密码的动作
 */
public interface ModifyPasswordAction {

    void sendCode(String phone);
    /**
     * All five parameters are Strings, so swapped arguments still compile; keep this order.
     */
    void submit(String phone,String code,String password,String confirmPassword, String type);
}
