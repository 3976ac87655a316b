/*
 * Delivers a ListenListResponse through loadDataOk, and sends failures to netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ListenListResponse;

public interface ListenListDataCallBack extends BaseDataCallBack{
    void loadDataOk(ListenListResponse listenListResponse);
}
