/*
 * Receives a WordPlaneResponse through setPlane, matching LearnWordsPlanDataCallBack, and a
 * WordConutResponse through setCountData. signInSucceed and deleteSucceed both carry a
 * BaseResponseBean, so only the method called tells them apart.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.WordConutResponse;
import com.soltano.bang.model.bean.WordPlaneResponse;

public interface WordDataCallBack extends BaseDataCallBack {
    void setPlane(WordPlaneResponse wordPlaneResponse);

    void setCountData(WordConutResponse wordConutResponse);

    void signInSucceed(BaseResponseBean baseResponseBean);

    void deleteSucceed(BaseResponseBean baseResponseBean);
}
