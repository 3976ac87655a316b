/*
 * Chapter view showing chapters, a download count, and which item is selected by its subId.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCatagoryChapterBean;

import java.util.ArrayList;

public interface VideoChapterView extends BaseCallBack {
    void showChapters(ArrayList<VideoCatagoryChapterBean> list);
    void showDownloadCount(int count);
    void setSelected(int subId);
}
