/*
 * Delivers a WordVideoResponseBean through setResponseData, and sends failures to netError.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.WordVideoResponseBean;

public interface VideoInfoDataCallBack extends BaseDataCallBack {
    void setResponseData(WordVideoResponseBean wordVideoResponseBean);
}
