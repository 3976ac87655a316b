/*
 * Requests a version check and the home advertisements, passing the results to a MainDataCallBack
 * held from construction. Both are asynchronous GETs through OkHttpClientManager tagged with the
 * class's simple name. The handlers call mMainDataCallBack without a null check, so the
 * constructor argument must be non-null.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CheckVersionResponseBean;
import com.soltano.bang.model.bean.MainAdvResponse;
import com.soltano.bang.model.dataaction.MainDataAction;
import com.soltano.bang.model.datacallback.MainDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class MainDataSupport extends BaseDataSupport implements MainDataAction {
    private static String TAG = MainDataSupport.class.getSimpleName();
    MainDataCallBack mMainDataCallBack;

    public MainDataSupport(MainDataCallBack mainDataCallBack) {
        this.mMainDataCallBack = mainDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        // The tid parameter carries the fixed value "22" on every version check.
        params.put("tid", "22");
        // Failure goes to netError, and success passes the parsed CheckVersionResponseBean to
        // checkVersionResponse.
        OkHttpClientManager.get(new UrlConstant().TOOL_VERSION, new OkHttpClientManager.ResultCallback<CheckVersionResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mMainDataCallBack.netError();
            }
            @Override
            public void onResponse(CheckVersionResponseBean response) {
                mMainDataCallBack.checkVersionResponse(response);
            }
        }, TAG, params);
    }

    @Override
    public void getAdv() {
        // Only a non-null advertisement response reaches setAdv; errors and null responses produce
        // no callback at all.
        OkHttpClientManager.get(new UrlConstant().HOME_ADVERT, new OkHttpClientManager.ResultCallback<MainAdvResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                
            }

            @Override
            public void onResponse(MainAdvResponse response) {
                if( response != null ){
                    mMainDataCallBack.setAdv( response );
                }
            }
        }, TAG);
    }
}
