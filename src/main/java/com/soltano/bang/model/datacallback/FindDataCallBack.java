/*
 * Delivers a FindResponseBean through dataLoadOk, and sends failures to netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.FindResponseBean;

public interface FindDataCallBack extends BaseDataCallBack {
    void dataLoadOk(FindResponseBean findResponseBean);
}
