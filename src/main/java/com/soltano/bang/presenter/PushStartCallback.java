/*
 * Receives the reply to the session-start GET that KJApplication.startPushStat sends to PUSH_COUNT
 * with ct=start, delivered as a BaseResponseBean, and forwards it from onResponse to
 * handleResponse.
 */
package com.soltano.bang.presenter;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

class PushStartCallback extends OkHttpClientManager.ResultCallback<BaseResponseBean> {

    final KJApplication application;

    PushStartCallback(KJApplication application){
        this.application = application;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(final BaseResponseBean response) {
        handleResponse(response);
    }

    public void handleResponse(BaseResponseBean response){

    }

}
