/*
 * Confirms a QR-code web login. submitText sends the url and ukey through
 * WebLoginActivityDataSupport, and setLoginSucced shows any server message and closes the page on
 * success.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.datacallback.WebLoginActivityDataCallBack;
import com.soltano.bang.model.datasupport.WebLoginActivityDataSupport;
import com.soltano.bang.presenter.viewcallback.WebLoginView;
import com.soltano.bang.view.AppNavigator;

/**
 * 扫码登录网页版：确认后提交 ukey
 */
public class WebLoginPresenter extends BasePresenter implements WebLoginActivityDataCallBack {

	private WebLoginView loginView;
	private WebLoginActivityDataSupport dataSupport;

	public WebLoginPresenter() {
		// The data source is made in the constructor, so submitText can run before bindCallBack.
		// However, a reply that arrives before bindCallBack would find loginView unset.
		dataSupport = new WebLoginActivityDataSupport(this);
	}

	public void bindCallBack(WebLoginView callBack) {
		loginView = callBack;
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	public void submitText(String url, String ukey) {
		dataSupport.login(url, ukey);
	}

	@Override
	public void netError(int... codes) {
	}

	@Override
	public void setLoginSucced(BaseResponseBean response) {
		if (response != null) {
			// errmsg is shown whatever the state, so a failure message and a success message both
			// reach the user.
			if (!TextUtils.isEmpty(response.errmsg)) {
				loginView.showToast(response.errmsg);
			}
			// Only a positive state closes the page. Zero or negative leaves the user on the
			// confirm screen.
			if (response.state > 0) {
				loginView.closePage();
			}
		}
	}
}
