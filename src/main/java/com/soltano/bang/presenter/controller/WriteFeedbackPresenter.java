/*
 * Sends user feedback and reports the outcome to a WriteFeedbackView. The constructor links a
 * WriteFeedBackDataSupport back to this presenter, attachView fills in the device info, and
 * updateValue submits the feedback. The data support then answers through netError or setResponse.
 * setView must run before attachView, because attachView reads the version name from the
 * navigator.
 */
package com.soltano.bang.presenter.controller;

import android.os.Build;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.datacallback.WriteFeedBackDataCallBack;
import com.soltano.bang.model.datasupport.WriteFeedBackDataSupport;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.WriteFeedbackView;
import com.soltano.bang.view.AppNavigator;

/**
 * 写反馈：提交反馈内容和联系方式
 */
public class WriteFeedbackPresenter extends BasePresenter implements WriteFeedBackDataCallBack {

	private WriteFeedbackView feedbackView;
	private WriteFeedBackDataSupport dataSupport;

	public WriteFeedbackPresenter() {
		dataSupport = new WriteFeedBackDataSupport(this);
	}

	@Override
	public void setView(AppNavigator view) {
		this.view = view;
	}

	@Override
	public void attachView(BaseCallBack callBack) {
		// The callback must be a WriteFeedbackView, or this cast throws ClassCastException.
		feedbackView = (WriteFeedbackView) callBack;
		// 设备信息：机型、系统版本、应用版本
		feedbackView.setDeviceInfo("设备型号：" + Build.MODEL + "  系统版本：Android " + Build.VERSION.RELEASE + "  应用版本：" + view.getVersionName());
	}

	public void updateValue(String content, String phone) {
		dataSupport.feedBack(content, phone);
	}

	@Override
	public void netError(int... codes) {
		// The error codes are ignored; every network failure shows the same net_error toast.
		feedbackView.showToast(view.getString(R.string.net_error));
	}

	@Override
	public void setResponse(BaseResponseBean response) {
		// A null response is ignored. Otherwise any non-empty errmsg is shown whatever the state,
		// and a positive state also closes the page, so state 1 with a message shows the toast and
		// then closes.
		if (response != null) {
			if (!TextUtils.isEmpty(response.errmsg)) {
				feedbackView.showToast(response.errmsg);
			}
			if (response.state > 0) {
				feedbackView.closePage();
			}
		}
	}
}
