package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.UserInfoBean;

public interface UserInfoView extends BaseCallBack {

    void showMessage(String msg);

    void showError(String msg);

    void showLoading();

    void showUserInfo(UserInfoBean userInfo);

    void refresh();

    /**
     * The score and total score arrive as strings.
     */
    void showPair(String score, String totalScore);
}
