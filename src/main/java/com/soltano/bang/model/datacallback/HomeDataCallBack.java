/*
 * Delivers a HomeResponse through dataLoadOk and a SignResponseBean through signInSucceed. Both
 * share the inherited netError for failures.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.HomeResponse;
import com.soltano.bang.model.bean.SignResponseBean;

public interface HomeDataCallBack extends BaseDataCallBack
{
    void dataLoadOk(HomeResponse homeResponse);

    void signInSucceed(SignResponseBean signResponseBean);
}
