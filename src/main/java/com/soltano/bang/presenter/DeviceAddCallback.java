/*
 * Receives the reply to the device-info POST that KJApplication.uploadDeviceInfo sends, delivered
 * as a BaseResponseBean; onResponse hands each reply to handleResponse, and the callback keeps the
 * application that created it.
 */
package com.soltano.bang.presenter;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

 class DeviceAddCallback extends OkHttpClientManager.ResultCallback<BaseResponseBean> {

    final KJApplication application;

     DeviceAddCallback(KJApplication application){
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
