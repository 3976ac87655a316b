/*
 * Reports four registration results; setPhoneCodeResponse, setRegisterResponse and
 * thirdVerifyResponse all carry a UserLoginResponseBean, so only the method called distinguishes
 * them.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CheckUerResponse;
import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface RegisterDataCallBack extends BaseDataCallBack {
    /**
     * The isShowRegisterAgreeMent argument arrives as a String rather than a boolean, so
     * implementers must interpret its text themselves.
     */
    void setCheckPhoneResponse(CheckUerResponse checkUerResponse, String isShowRegisterAgreeMent);

    void setPhoneCodeResponse(UserLoginResponseBean loginResponseBean);

    void setRegisterResponse(UserLoginResponseBean loginResponseBean);

    void thirdVerifyResponse(UserLoginResponseBean phoneNewResponse);
}
