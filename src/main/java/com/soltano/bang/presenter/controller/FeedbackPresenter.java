/*
 * Presenter for a feedback screen. attachView keeps the view as a ShowMessageCallBack and creates
 * a FeedbackDataSupport that reports back through feedbackSuccess. That method turns the response
 * into an error message or an empty-state call on the view. showToast passes its string to the
 * data support's finish method, so attachView must run before either path.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.datacallback.FeedbackDataCallBack;
import com.soltano.bang.model.datasupport.FeedbackDataSupport;
import com.soltano.bang.presenter.viewaction.ToastAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ShowMessageCallBack;
import com.soltano.bang.view.AppNavigator;

/**
 * Title: FeedbackPresenter
 */
public class FeedbackPresenter extends BasePresenter implements FeedbackDataCallBack, ToastAction{
	
	private ShowMessageCallBack feedbackView;
	
	private FeedbackDataSupport dataSupport;

	@Override
	public void detachView(BaseCallBack baseView) {
	}

	@Override
	public void attachView(BaseCallBack baseView) {
		// The cast throws ClassCastException if the attached view does not implement
		// ShowMessageCallBack.
		feedbackView = (ShowMessageCallBack)baseView;
		dataSupport = new FeedbackDataSupport(this);
	}

	@Override
	public void setView(AppNavigator appNavigator) {
		this.view = appNavigator;
	}

	@Override
	public void netError(int... errorTypes) {
	}

	@Override
	public void showToast(String string) {
		dataSupport.finish(string);
	}

	@Override
	public void feedbackSuccess(BaseResponseBean response) {
		if(response != null){
			if(!TextUtils.isEmpty(response.errmsg)){
				feedbackView.showLoadFailed(response.errmsg);
			}
			// One response can trigger both an error message and the empty state when errmsg is
			// set and state is positive.
			if(response.state > 0){
				feedbackView.showEmpty();
			}
		}
	}

}
