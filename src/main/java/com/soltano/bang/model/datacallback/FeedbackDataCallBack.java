/*
 * Reports a BaseResponseBean through feedbackSuccess, and sends failures to the inherited
 * netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface FeedbackDataCallBack extends BaseDataCallBack {
    void feedbackSuccess(BaseResponseBean baseResponseBean);
}
