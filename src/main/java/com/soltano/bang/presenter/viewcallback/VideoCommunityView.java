package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCommunityListBean;

import java.util.List;

public interface VideoCommunityView extends BaseCallBack {

    void refresh();

    void stopRefresh();

    void showError(String msg);

    /**
     * The total is set apart from showList, so it can differ from the list size.
     */
    void setCount(int total);

    void showList(List<VideoCommunityListBean> list);

    void clear();

    void showMessage(String msg);
}
