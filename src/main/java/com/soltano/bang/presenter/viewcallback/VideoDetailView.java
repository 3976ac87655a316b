package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCommunityListBean;

public interface VideoDetailView extends BaseCallBack {

    void refresh();

    void stopRefresh();

    void showError(String msg);

    void setCount(int total);

    void showDetail(VideoCommunityListBean bean);

    void clear();

    /**
     * Closes the detail screen; setCount and showDetail are separate calls.
     */
    void finish();

    void showMessage(String msg);

    void setLoading(boolean loading);

}
