/*
 * Delivers a CourseBuyDetailResponse through dataLoadOk, and routes failures to the inherited
 * netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CourseBuyDetailResponse;

public interface CourseBuyDetailDataCallBack extends BaseDataCallBack {
    void dataLoadOk(CourseBuyDetailResponse courseBuyDetailResponse);
}
