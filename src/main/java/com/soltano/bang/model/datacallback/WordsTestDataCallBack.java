/*
 * Reports a BaseResponseBean through setSuccess, and sends failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface WordsTestDataCallBack extends BaseDataCallBack {
    void setSuccess(BaseResponseBean wordTestResponse);
}
