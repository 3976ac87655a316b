/*
 * Video catalog view: the presenter gives it course entries and chapters as ArrayLists, the
 * subsection total and whether downloading is on.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryUseBean;

import java.util.ArrayList;

/**
 * 视频目录界面
 */
public interface VideoCatalogView extends BaseCallBack {

    void setCourseList(ArrayList<VideoCatagoryUseBean> list);

    void setChapterList(ArrayList<VideoCatagoryChapterBean> list);

    /**
     * Total number of subsections over all chapters.
     */
    void setChapterCount(int count);

    void setDownloading(boolean downloading);
}
