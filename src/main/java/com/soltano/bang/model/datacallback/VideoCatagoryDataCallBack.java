/*
 * Delivers two lists typed as the concrete ArrayList: VideoCatagoryChapterBean items through
 * setOrginData and VideoCatagoryUseBean items through setData. Callers must therefore pass an
 * ArrayList, not just any List.
 */
package com.soltano.bang.model.datacallback;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryUseBean;

import java.util.ArrayList;

public interface VideoCatagoryDataCallBack extends BaseDataCallBack {
    void setOrginData(ArrayList<VideoCatagoryChapterBean> list);

    void setData(ArrayList<VideoCatagoryUseBean> list);
}
