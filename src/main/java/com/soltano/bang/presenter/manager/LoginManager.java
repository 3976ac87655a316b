/*
 * Reports the user as logged in exactly when the session's user has a non-empty uid; a null uid
 * counts as logged out.
 */
package com.soltano.bang.presenter.manager;

import android.text.TextUtils;

/**
 * 登录状态: 会话里的用户有uid即为已登录
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().uid);
    }
}
