/*
 * Reports two separate results: a LocationResponseBean through setLocationResponse and a
 * BaseResponseBean through feedbackSuccess. Failures use the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.LocationResponseBean;

public interface CollegeFeedBackDataCallBack extends BaseDataCallBack {
    void setLocationResponse(LocationResponseBean locationResponseBean);

    void feedbackSuccess(BaseResponseBean baseResponseBean);
}
