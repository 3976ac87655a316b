/*
 * Receives a MainAdvResponse through setAdv and a CheckVersionResponseBean through
 * checkVersionResponse, which is the same version-check signature AboutDataCallBack declares.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.CheckVersionResponseBean;
import com.soltano.bang.model.bean.MainAdvResponse;

public interface MainDataCallBack extends BaseDataCallBack {
    void setAdv(MainAdvResponse mainAdvResponse);

    void checkVersionResponse(CheckVersionResponseBean checkVersionResponseBean);
}
