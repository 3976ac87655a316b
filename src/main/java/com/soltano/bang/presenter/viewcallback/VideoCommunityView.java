package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCommunityListBean;

import java.util.List;

public interface VideoCommunityView extends BaseCallBack {

    void showVideoList(List<VideoCommunityListBean> list);

    /**
     * Opens the input box with the reply hint, e.g. "回复:name".
     */
    void showProgressDialog(String reply);

    void showWaitDialog();

    void dismissWaitDialog();

    /**
     * Takes the praise change from the server (1 or -1), not a list position.
     */
    void removeItemAt(int num);

    void onLoadMore();

    void clearInput();

    void hideInput();
}
