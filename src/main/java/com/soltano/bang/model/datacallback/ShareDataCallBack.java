/*
 * Delivers a ShareResponseBean through setShare; InvitedDataCallBack declares the same method.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ShareResponseBean;

public interface ShareDataCallBack extends BaseDataCallBack {
    void setShare(ShareResponseBean shareResponseBean);
}
