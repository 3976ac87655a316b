/*
 * Reports a BaseResponseBean through setLoginSucced, and sends failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface WebLoginActivityDataCallBack extends BaseDataCallBack {
    void setLoginSucced(BaseResponseBean baseResponseBean);
}
