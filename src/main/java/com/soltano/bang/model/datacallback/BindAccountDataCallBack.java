/*
 * Both methods deliver the same UserLoginResponseBean type, so an implementer tells the
 * login-existing outcome from the register-new outcome only by which method is called.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface BindAccountDataCallBack extends BaseDataCallBack {
    void loginExistResponse(UserLoginResponseBean loginResponseBean);

    void registerNewResponse(UserLoginResponseBean loginResponseBean);
}
