package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.soltano.bang.model.bean.ThirdAccoutBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.datacallback.BindAccountDataCallBack;
import com.soltano.bang.model.datasupport.BindAccountDataSupport;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ConfigView;
import com.soltano.bang.view.AppNavigator;

/**
 * 第三方账号绑定：新用户注册或绑定已有账号
 */
public class BindAccountPresenter extends BasePresenter implements BindAccountDataCallBack {

	private ConfigView configView;
	private BindAccountDataSupport dataSupport;

	public BindAccountPresenter() {
		dataSupport = new BindAccountDataSupport(this);
	}

	@Override
	public void attachView(BaseCallBack callBack) {
		configView = (ConfigView) callBack;
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	public void onContentIntent(Intent intent) {
		dataSupport.setThirdAccoutBean((ThirdAccoutBean) intent
				.getSerializableExtra("thirdaccount"));
	}

	public void showContent(String name) {
		configView.setLoading(true);
		dataSupport.registerNew(name);
	}

	public void bindContent(String username, String password) {
		configView.setLoading(true);
		dataSupport.loginExist(username, password);
	}

	@Override
	public void netError(int... codes) {
		configView.setLoading(false);
	}

	@Override
	public void loginExistResponse(UserLoginResponseBean loginResponseBean) {
		onBindResponse(loginResponseBean);
	}

	@Override
	public void registerNewResponse(UserLoginResponseBean loginResponseBean) {
		onBindResponse(loginResponseBean);
	}

	private void onBindResponse(UserLoginResponseBean bean) {
		configView.setLoading(false);
		if (bean == null) {
			return;
		}
		if (!TextUtils.isEmpty(bean.errmsg)) {
			configView.showToast(bean.errmsg);
		}
		if (bean.state > 0 && bean.res != null) {
			UserSession.getInstance().setUserInfo(bean.res);
			AppPreferences.getInstance(view.getContext()).setLastUsername(bean.res.uname);
			// LoginPresenter 收到 1000 后结束登录页
			Message msg = Message.obtain();
			msg.what = 1000;
			EventBusManager.getInstance().post(msg);
			configView.finishPage();
		}
	}
}
