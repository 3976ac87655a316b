/*
 * Sends a feedback report for a phone number to the server and passes the outcome to the callback
 * supplied at construction. finish builds the form fields and posts them. The anonymous result
 * callback then forwards a request failure to netError, or the parsed BaseResponseBean to
 * feedbackSuccess.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.dataaction.FeedbackDataAction;
import com.soltano.bang.model.datacallback.FeedbackDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackDataSupport extends BaseDataSupport implements FeedbackDataAction {

    private static final String TAG =FeedbackDataSupport.class.getName();
    /**
     * May be null. Both uses in the result callback are guarded, so with a null callback the
     * request is still sent and its result is dropped.
     */
    FeedbackDataCallBack mFeedbackDataCallBack;

    public FeedbackDataSupport(FeedbackDataCallBack feedbackDataCallBack) {
        this.mFeedbackDataCallBack = feedbackDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void finish(String phone) {
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        // The type field is fixed at "2" for every report this class sends.
        params.put("type","2");

        OkHttpClientManager.post(new UrlConstant().TOOL_REPORT, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mFeedbackDataCallBack != null){
                    mFeedbackDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if (mFeedbackDataCallBack != null){
                    mFeedbackDataCallBack.feedbackSuccess(response);
                }
            }
        },TAG,params);
    }
}
