/*
 * Submits a user's correction text for one exercise and reports the outcome to a LoadView. The
 * exercise id comes from the "Argment_Id" intent extra. The request goes through an
 * ExerFeedbackPresenter helper created in bindView, which answers through doCorrectOk or netError.
 * The calls must come in the order bindView, setView, initFromIntent, then submitCorrection. Both
 * callbacks turn the loading indicator off, the one that submitCorrection turns on.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.datacallback.ExerFeedbackDataCallBack;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ExerFeedbackPresenter;
import com.soltano.bang.presenter.viewcallback.LoadView;
import com.soltano.bang.view.AppNavigator;

import java.util.HashMap;
import java.util.Map;

public class ExerciseFeedbackPresenter extends BasePresenter implements ExerFeedbackDataCallBack{
	private LoadView view;
	private String argumentId;
	private ExerFeedbackPresenter resultView;
	
	public void bindView(LoadView attachView){
		this.view=attachView;
		// The helper receives this presenter as its callback, so its results arrive in doCorrectOk
		// and netError below.
		this.resultView=new ExerFeedbackPresenter(this);
	}
	@Override
	public void bindView(BaseCallBack attachView) {
		bindView((LoadView) attachView);
	}

	@Override
	public void unbindView(BaseCallBack attachView) {
		unbindView((LoadView) attachView);
	}

	public void unbindView(LoadView attachView) {

	}

	@Override
	public void setView(AppNavigator view) {
		this.navigator = view;
	}
	
	public void initFromIntent(Intent intent){
		argumentId=intent.getStringExtra("Argment_Id");
	}
	
	@Override
	public void onStateChanged(BaseCallBack.State state) {
		
	}
	
	public void submitCorrection(String content) {
		// If the id or the text is empty, nothing is sent and no loading indicator is shown.
		if (!TextUtils.isEmpty(argumentId) && !TextUtils.isEmpty(content)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", argumentId);
			map.put("content", content);
			// Loading is switched on before the request so that both callbacks have an indicator
			// to clear.
			view.setLoading(true);
			resultView.submitFeedback(new UrlConstant().EXERCISES_HOME_CORRECT, map);
		}
	}
	
	@Override
	public void doCorrectOk() {
		view.setLoading(false);
		view.showConfirmDialog();
	}

	@Override
	public void netError() {
		view.setLoading(false);
		// Reads the message string through the navigator, so setView must have been called before
		// any request fails.
		view.showToast(this.navigator.getString(R.string.net_error));
	}

}
