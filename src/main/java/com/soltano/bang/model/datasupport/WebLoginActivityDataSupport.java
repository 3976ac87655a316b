/*
 * Posts a ukey to a login url built on UrlConstant.DOMAIM and hands the reply to the
 * WebLoginActivityDataCallBack from the constructor.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.dataaction.WebLoginActivityDataAction;
import com.soltano.bang.model.datacallback.WebLoginActivityDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class WebLoginActivityDataSupport extends BaseDataSupport implements WebLoginActivityDataAction {

    private static final String TAG = WebLoginActivityDataSupport.class.getSimpleName();
    WebLoginActivityDataCallBack mWebLoginActivityDataCallBack;

    public WebLoginActivityDataSupport(WebLoginActivityDataCallBack callBack) {
        this.mWebLoginActivityDataCallBack = callBack;
    }

    @Override
    public void init() {
    }

    @Override
    public void login(String url,String ukey) {
        // The ukey is the only form field sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ukey", ukey);
        new UrlConstant();
        // url is a path relative to DOMAIM and is joined by plain concatenation, so a path "a"
        // becomes DOMAIM followed by "a" with no separator added.
        url =UrlConstant.DOMAIM+url;
        OkHttpClientManager.postAsyn(url,new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mWebLoginActivityDataCallBack != null) {
                    mWebLoginActivityDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean loginResponse) {
                // The reply reaches setLoginSucced whatever its state, so the callback must check
                // for failure itself. A null callback drops both outcomes.
                if (mWebLoginActivityDataCallBack != null ) {
                    mWebLoginActivityDataCallBack.setLoginSucced(loginResponse);
                }
            }
        }, TAG, map);
    }
}
