package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;
import com.soltano.bang.model.bean.VideoCatagoryUseBean;

import java.util.ArrayList;

/**
 * 视频目录界面
 */
public interface VideoCatalogView extends BaseCallBack {

    void showCatalog(ArrayList<VideoCatagoryUseBean> list);

    /**
     * The chapter list comes with mayParent, and setSelected takes the same value.
     */
    void showChapters(ArrayList<VideoCatagoryChapterBean> list, int mayParent);

    void setLoading(boolean loading);

    /**
     * updateChapters replaces the chapters without passing a mayParent.
     */
    void updateChapters(ArrayList<VideoCatagoryChapterBean> child);

    void setSelected(int mayParent);
}
