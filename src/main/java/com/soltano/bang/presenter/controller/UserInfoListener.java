/*
 * Takes the profile returned by fetchUserInfo. On status 200 with a map, it copies screen_name and
 * profile_image_url into the third-account bean and sends the registration request. Any other
 * status, or a null map, hides loading.
 */
package com.soltano.bang.presenter.controller;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserInfoListener implements SocializeListeners.UMDataListener {

	final LoginPresenter presenter;

	UserInfoListener(LoginPresenter loginPresenter) {
		presenter = loginPresenter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			presenter.dataSupport.getThirdAccoutBean().openuname = (String) info
					.get("screen_name");
			presenter.dataSupport.getThirdAccoutBean().openpic = (String) info
					.get("profile_image_url");
			// The whole bean, with its OAuth fields already set by the auth listener, is sent in
			// one request.
			presenter.dataSupport.requestThirdRegister(presenter.dataSupport
					.getThirdAccoutBean());
		} else {
			presenter.loginView.showLoading(false);
		}
	}
}
