/*
 * Reports two BaseResponseBean results, setPhoneCodeResponse and setFinishResponse, so only the
 * method called separates the two steps.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;

public interface ModifyPasswordFirstDataCallBack extends BaseDataCallBack {
    void setPhoneCodeResponse(BaseResponseBean baseResponseBean);

    void setFinishResponse(BaseResponseBean baseResponseBean);
}
