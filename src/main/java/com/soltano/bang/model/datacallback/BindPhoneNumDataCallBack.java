/*
 * Splits phone binding into two results: setSendCodeResponse carries a plain BaseResponseBean,
 * while setBindPhoneResponse carries a full UserLoginResponseBean.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface BindPhoneNumDataCallBack extends BaseDataCallBack {
    void setSendCodeResponse(BaseResponseBean baseResponseBean);

    void setBindPhoneResponse(UserLoginResponseBean loginResponseBean);
}
