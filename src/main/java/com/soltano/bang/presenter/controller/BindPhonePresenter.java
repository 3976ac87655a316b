package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.datacallback.BindPhoneNumDataCallBack;
import com.soltano.bang.model.datasupport.BindPhoneNumDataSupport;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.PageView;
import com.soltano.bang.view.AppNavigator;

/**
 * 绑定手机号：发送验证码，提交手机号和验证码
 */
public class BindPhonePresenter extends BasePresenter implements BindPhoneNumDataCallBack {

	private PageView pageView;
	private BindPhoneNumDataSupport dataSupport;
	private String phone;

	public BindPhonePresenter() {
		dataSupport = new BindPhoneNumDataSupport(this);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void attach(BaseCallBack callBack) {
		pageView = (PageView) callBack;
	}

	/** 发送验证码 */
	public void addFavorite(String phoneNum) {
		dataSupport.sendCode(phoneNum);
	}

	/** 提交手机号和验证码 */
	public void saveFavorite(String phoneNum, String code) {
		phone = phoneNum;
		pageView.setLoading(true);
		dataSupport.finish(phoneNum, code);
	}

	/** 收不到验证码 */
	public void toggleFavorite() {
		view.startFeedbackActivity();
	}

	@Override
	public void netError(int... codes) {
		pageView.setLoading(false);
	}

	@Override
	public void setSendCodeResponse(BaseResponseBean baseResponseBean) {
		if (baseResponseBean != null && !TextUtils.isEmpty(baseResponseBean.errmsg)) {
			pageView.showToast(baseResponseBean.errmsg);
		}
	}

	@Override
	public void setBindPhoneResponse(UserLoginResponseBean loginResponseBean) {
		pageView.setLoading(false);
		if (loginResponseBean == null) {
			return;
		}
		if (!TextUtils.isEmpty(loginResponseBean.errmsg)) {
			pageView.showToast(loginResponseBean.errmsg);
		}
		if (loginResponseBean.state > 0) {
			// getUserInfo 先载入用户，setPhone 才有对象可写
			UserSession.getInstance().getUserInfo();
			UserSession.getInstance().setPhone(phone);
			pageView.finishWithResult();
		}
	}
}
