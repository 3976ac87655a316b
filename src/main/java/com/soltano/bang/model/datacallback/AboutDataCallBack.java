/*
 * Receives a CheckVersionResponseBean through checkVersionResponse, and reports failures through
 * the inherited netError(int... codes).
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CheckVersionResponseBean;

public interface AboutDataCallBack extends BaseDataCallBack{
    void checkVersionResponse(CheckVersionResponseBean responseBean);
}
