package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.VideoCommunityListBean;

public interface VideoDetailView extends BaseCallBack {

    void showProgressDialog(String hint);

    /**
     * Closes the detail screen.
     */
    void finishPage();

    void showWaitDialog();

    void dismissWaitDialog();

    void onEmptyState();

    void onLoadingStateChanged(boolean isLoading);

    /**
     * Shows the root comment again after a reply was added to it.
     */
    void addVideo(VideoCommunityListBean item);

    /**
     * Takes the praise change from the server (1 or -1), not a list position.
     */
    void removeItemAt(int num);

    void hideInput();
}
