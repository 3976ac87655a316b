/*
 * Delivers a WordPlaneResponse through setPlane, and sends failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.WordPlaneResponse;

public interface LearnWordsPlanDataCallBack extends BaseDataCallBack {
    void setPlane(WordPlaneResponse wordPlaneResponse);
}
