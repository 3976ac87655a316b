/*
 * Delivers a ShareResponseBean through setShare and an InvitedResponse through loadDataOk, and
 * sends network failures to the inherited netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.InvitedResponse;
import com.soltano.bang.model.bean.ShareResponseBean;

public interface InvitedDataCallBack extends BaseDataCallBack {
    void setShare(ShareResponseBean shareResponseBean);

    void loadDataOk(InvitedResponse invitedResponse);
}
