/*
 * Fetches answer-card data from a caller-supplied URL with a GET request and reports the outcome
 * to an AnswerCardDataCallBack. A reply counts as success only when it is non-null and its state
 * is above zero. Every other outcome, including a transport error, goes to netError.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.AnswerCardResponse;
import com.soltano.bang.model.dataaction.AnswerCardDataAction;
import com.soltano.bang.model.datacallback.AnswerCardDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class AnswerCardDataSupport extends BaseDataSupport implements AnswerCardDataAction {
    static final String TAG = AnswerCardDataSupport.class.getName();
    AnswerCardDataCallBack  mCallBack;

    public AnswerCardDataSupport(AnswerCardDataCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void obtainData(String url) {

        OkHttpClientManager.get(url, new OkHttpClientManager.ResultCallback<AnswerCardResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                mCallBack.netError();
            }

            @Override
            public void onResponse(AnswerCardResponse response) {
                if (mCallBack != null) {
                    // For example, a state of 0 or -1 is reported as netError, while a state of 1
                    // reaches dataLoadOk.
                    if (response != null && response.state > 0) {
                        mCallBack.dataLoadOk(response);
                    }else{
                        mCallBack.netError();
                    }
                }
            }
        }, TAG);
    }
}
