/*
 * Reports an OrderInfoResponseBean through orderInfoSuccess and a PayBean through paySuccess.
 * Failures at either stage use the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.OrderInfoResponseBean;
import com.soltano.bang.model.bean.PayBean;

public interface PayCourseDataCallBack extends BaseDataCallBack {
    void orderInfoSuccess(OrderInfoResponseBean orderInfoResponse);

    void paySuccess(PayBean payResponse);
}
