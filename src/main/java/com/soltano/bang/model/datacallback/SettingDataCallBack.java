/*
 * Delivers a SettingMessageReponseBean through setMessage and a BaseResponseBean through
 * logoutResponse, besides the inherited netError for failures.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.SettingMessageReponseBean;

public interface SettingDataCallBack extends BaseDataCallBack{
    void setMessage(SettingMessageReponseBean settingMessageReponseBean);

    void logoutResponse(BaseResponseBean baseResponseBean);
}
