/*
 * Receives the reply to the push-report GET that KJApplication.reportPush sends to PUSH_COUNT,
 * delivered as a BaseResponseBean, and forwards it from onResponse to handleResponse.
 */
package com.soltano.bang.presenter;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

class PushReportCallback extends OkHttpClientManager.ResultCallback<BaseResponseBean> {

    final KJApplication application;

    PushReportCallback(KJApplication application){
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
