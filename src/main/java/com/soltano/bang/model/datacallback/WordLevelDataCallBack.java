/*
 * Delivers a UserLoginResponseBean through loginSuccess, the same signature LoginDataCallBack
 * declares.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface WordLevelDataCallBack extends BaseDataCallBack {
    void loginSuccess(UserLoginResponseBean loginResponseBean);
}
