/*
 * Three methods take a UserLoginResponseBean (loginSuccess, setPhoneCodeResponse and
 * thirdVerifyResponse), so only the method called tells those outcomes apart. setList takes a
 * LearnRecordRespsonse instead.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface LoginDataCallBack extends BaseDataCallBack {

    void loginSuccess(UserLoginResponseBean loginResponseBean);

    void setPhoneCodeResponse(UserLoginResponseBean loginResponseBean);

    void thirdVerifyResponse(UserLoginResponseBean loginResponseBean);

    void setList(LearnRecordRespsonse learnRecordRespsonse);
}
