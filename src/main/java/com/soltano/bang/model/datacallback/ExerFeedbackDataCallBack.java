/*
 * Extends BaseCallBack rather than BaseDataCallBack, and declares its own no-argument netError()
 * beside doCorrectOk().
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.presenter.viewcallback.BaseCallBack;

public interface ExerFeedbackDataCallBack extends BaseCallBack{
    void doCorrectOk();

    void netError();
}
