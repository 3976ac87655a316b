/*
 * Posts an exercise correction report and routes the outcome to an ExerFeedbackDataCallBack.
 * submitFeedback logs an analytics event, then posts the params to the url via OkHttpClientManager
 * with this class name as tag. FeedbackResponseHandler reads this presenter's callback field when
 * the reply arrives.
 */
package com.soltano.bang.presenter.viewcallback;

import com.soltano.bang.model.datacallback.ExerFeedbackDataCallBack;
import com.soltano.bang.model.datasupport.BaseDataSupport;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.OkHttpClientManager;

import java.util.Map;

/**
 * 纠错
 */
public class ExerFeedbackPresenter extends BaseDataSupport {
    static final String TAG = ExerFeedbackPresenter.class.getName();
    ExerFeedbackDataCallBack callback;

    public ExerFeedbackPresenter(ExerFeedbackDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void init() {

    }

    public void submitFeedback(String url, Map<String, String> params) {
        EventTracker.logEvent("sheet_question_debug" ,null);
        OkHttpClientManager.postRequest(url, new FeedbackResponseHandler(this), TAG, params);
    }
}
