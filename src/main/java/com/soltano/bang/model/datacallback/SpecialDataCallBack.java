/*
 * Reports an ExerCommitResponse through commitOk and an ExerResponse through dataLoadOk, matching
 * the same two signatures in SubjectDataCallBack.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.ExerCommitResponse;
import com.soltano.bang.model.bean.ExerResponse;

public interface SpecialDataCallBack extends BaseDataCallBack {
    void commitOk(ExerCommitResponse exerCommitResponse);

    void dataLoadOk(ExerResponse exerResponse);
}
