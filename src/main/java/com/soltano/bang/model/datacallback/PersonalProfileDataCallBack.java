/*
 * setUerInfoResponse and upLoadResponse both carry a UserLoginResponseBean, and setList carries a
 * LearnRecordRespsonse. uploadWrong signals an upload failure without data, separately from
 * netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.UserLoginResponseBean;

public interface PersonalProfileDataCallBack extends BaseDataCallBack {
    void setUerInfoResponse(UserLoginResponseBean loginResponseBean);

    void setList(LearnRecordRespsonse learnRecordRespsonse);

    void upLoadResponse(UserLoginResponseBean loginResponseBean);

    void uploadWrong();
}
