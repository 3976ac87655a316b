/*
 * Asks the server whether a newer app version exists and passes the reply to the AboutDataCallBack
 * given to the constructor. A failed request ends in netError, and a completed one in
 * checkVersionResponse with the parsed bean. No state is kept between calls.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CheckVersionResponseBean;
import com.soltano.bang.model.dataaction.AboutDataAction;
import com.soltano.bang.model.datacallback.AboutDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于考级帮相关的数据交互，包括检查版本等
 */
public class AboutDataSupport extends BaseDataSupport implements AboutDataAction{
    private static final String TAG = AboutDataSupport.class.getSimpleName();
    AboutDataCallBack mAboutDataCallBack;

    public AboutDataSupport(AboutDataCallBack callBack){
        this.mAboutDataCallBack = callBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void checkUpdate() {
        Map<String, String> params = new HashMap<String, String>();
        // A fixed tid of 22 is sent as a query parameter with every version check.
        params.put("tid", "22");

        OkHttpClientManager.get(new UrlConstant().TOOL_VERSION, new OkHttpClientManager.ResultCallback<CheckVersionResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mAboutDataCallBack.netError();
            }

            @Override
            public void onResponse(CheckVersionResponseBean checkVersionResponseBean) {
                // No null or state check is made here, so the callback receives whatever bean was
                // parsed.
                mAboutDataCallBack.checkVersionResponse(checkVersionResponseBean);
            }
        }, TAG, params);
    }
}
