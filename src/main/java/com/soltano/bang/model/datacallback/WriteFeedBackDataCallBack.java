/*
 * Delivers a BaseResponseBean through setResponse, and sends failures to netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface WriteFeedBackDataCallBack extends BaseDataCallBack {
    void setResponse(BaseResponseBean baseResponseBean);
}
