/*
 * Drives phone-number binding in two steps against the server: sendCode asks for a verification
 * code for a number, and finish submits the number together with the code. Both are POST requests
 * parsed as UserLoginResponseBean. Each forwards its result to its own callback method, or to
 * netError on a transport failure, only when a BindPhoneNumDataCallBack was supplied.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.BindPhoneNumDataAction;
import com.soltano.bang.model.datacallback.BindPhoneNumDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneNumDataSupport extends BaseDataSupport implements BindPhoneNumDataAction {
    BindPhoneNumDataCallBack mBindPhoneNumDataCallBack;
    private static final String TAG = BindPhoneNumDataSupport.class.getName();

    public BindPhoneNumDataSupport(BindPhoneNumDataCallBack callback){
        mBindPhoneNumDataCallBack = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void finish(String phoneNum, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("code", code);
        OkHttpClientManager.post(new UrlConstant().PHONE_BIND, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mBindPhoneNumDataCallBack != null){
                    mBindPhoneNumDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean bindPhoneResponseBean) {
                if (mBindPhoneNumDataCallBack != null){
                    mBindPhoneNumDataCallBack.setBindPhoneResponse(bindPhoneResponseBean);
                }
            }
        }, TAG, params);
    }

    @Override
    public void sendCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        OkHttpClientManager.post(new UrlConstant().PHONE_SENDCODE, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mBindPhoneNumDataCallBack != null){
                    mBindPhoneNumDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean bindPhoneResponseBean) {
                if (mBindPhoneNumDataCallBack != null){
                    // The code-sending reply reuses the login bean type. It is delivered through
                    // setSendCodeResponse, separately from the bind reply.
                    mBindPhoneNumDataCallBack.setSendCodeResponse(bindPhoneResponseBean);
                }
            }
        }, TAG, params);
    }
}
