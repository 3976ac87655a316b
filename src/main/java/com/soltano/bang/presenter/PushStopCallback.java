/*
 * Receives the reply to the session-stop GET that KJApplication.stopPushStat sends with ct=stop
 * and the elapsed seconds, and forwards it from onResponse to handleResponse.
 */
package com.soltano.bang.presenter;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

class PushStopCallback extends OkHttpClientManager.ResultCallback<BaseResponseBean> {

    final KJApplication application;

    PushStopCallback(final KJApplication application){
        this.application =application;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(BaseResponseBean response) {
        handleResponse(response);
    }

    public void handleResponse(BaseResponseBean response){

    }

}
