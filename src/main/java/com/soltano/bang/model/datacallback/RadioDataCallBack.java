/*
 * Delivers an ExerResponse through dataLoadOk, and signals stateWrong with no data.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ExerResponse;

public interface RadioDataCallBack  extends BaseDataCallBack{
    void dataLoadOk(ExerResponse exerResponse);

    void stateWrong();
}
