/*
 * Delivers a BaseResponseBean through modifyResult, and sends failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface ResetPasswordSecondDataCallBack extends BaseDataCallBack {
    void modifyResult(BaseResponseBean baseResponseBean);
}
