package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.bean.UserInfoBean;

public interface UserInfoView extends BaseCallBack {

    void showToast(String msg);

    void showBackDays(String days);

    void hideLoading();

    void onUserInfoLoaded(UserInfoBean userInfo);

    void loadTodayWords();

    /**
     * The result and the rank arrive as strings.
     */
    void showRank(String result, String rank);
}
