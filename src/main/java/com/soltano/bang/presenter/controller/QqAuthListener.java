/*
 * Handles the QQ OAuth result started by LoginPresenter.attachContext. On success, meaning a
 * bundle with a non-empty uid, it shows the success string. It then fills the presenter's
 * third-account bean with the token, openid, expiry and type "qq", and asks for the user's profile
 * through fetchUserInfo, which UserInfoListener handles. An error, a cancel or a failed bundle
 * only hides loading, and a failed bundle also shows the failure string.
 */
package com.soltano.bang.presenter.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {

    final LoginPresenter loginPresenter;
    final Context context;

    QqAuthListener(LoginPresenter loginPresenter, Context context) {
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
        // The check is on uid, but the id stored below is the separate openid value.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            loginPresenter.loginView.showToast(loginPresenter.view
                    .getString(R.string.user_oauth_ok));
            // These fields fill the bean that thirdVerifyResponse later puts into the bind bundle.
            loginPresenter.dataSupport.getThirdAccoutBean().opentoken = value
                    .getString("access_token");
            loginPresenter.dataSupport.getThirdAccoutBean().openid = value
                    .getString("openid");
            loginPresenter.dataSupport.getThirdAccoutBean().openexptime = value
                    .getString("expires_in");
            loginPresenter.dataSupport.getThirdAccoutBean().opentype = "qq";
            // The bean is filled before the profile request, so registration carries the token.
            loginPresenter.fetchUserInfo(context, platform);
        } else {
            loginPresenter.loginView.showToast(loginPresenter.view
                    .getString(R.string.user_oauth_faild));
            loginPresenter.loginView.showLoading(false);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        loginPresenter.loginView.showLoading(false);
    }

}
