/*
 * Handles the Sina OAuth result started by LoginPresenter.detachContext. It follows the same path
 * as the QQ listener, but stores the uid as the open id and sets the type to "weibo". On success
 * it fills the third-account bean and fetches the profile through fetchUserInfo. An error, a
 * cancel or a bundle without a uid only hides loading, and a failed bundle also shows the failure
 * string.
 */
package com.soltano.bang.presenter.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeiboAuthListener implements SocializeListeners.UMAuthListener {

    final LoginPresenter loginPresenter;
    final Context context;

    WeiboAuthListener(LoginPresenter loginPresenter, Context context) {
        this.loginPresenter = loginPresenter;
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        loginPresenter.loginView.showLoading(false);
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {

        // Success needs a bundle with a non-empty uid.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            loginPresenter.loginView.showToast(loginPresenter.view
                    .getString(R.string.oauth_ok_string));
            loginPresenter.dataSupport.getThirdAccoutBean().opentoken = value
                    .getString("access_token");
            // Unlike the QQ path, the openid field takes the uid value itself.
            loginPresenter.dataSupport.getThirdAccoutBean().openid = value
                    .getString("uid");
            loginPresenter.dataSupport.getThirdAccoutBean().openexptime = value
                    .getString("expires_in");
            loginPresenter.dataSupport.getThirdAccoutBean().opentype = "weibo";
            // Continues to the profile request; UserInfoListener then registers the account.
            loginPresenter.fetchUserInfo(context,
                    platform);
        } else {
            // A missing bundle or empty uid shows the failure string and stops the loading
            // indicator.
            loginPresenter.loginView.showToast(loginPresenter.view
                    .getString(R.string.oauthfaild_string));
            loginPresenter.loginView.showLoading(false);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        loginPresenter.loginView.showLoading(false);
    }

}
