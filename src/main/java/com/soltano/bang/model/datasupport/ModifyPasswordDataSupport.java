/*
 * Handles the password-change requests. sendCode posts a phone number to PHONE_SENDCODE, and
 * finish posts the phone, code, new password, repeated password and type to USER_PASSWORD. Both
 * are asynchronous POSTs through OkHttpClientManager tagged with the class's simple name. Results
 * go to one ModifyPasswordFirstDataCallBack held from construction, and each handler guards it
 * with a null check.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.ModifyPasswordFirstDataAction;
import com.soltano.bang.model.datacallback.ModifyPasswordFirstDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.HashUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordDataSupport extends BaseDataSupport implements ModifyPasswordFirstDataAction{
    private static final String TAG = ModifyPasswordDataSupport.class.getSimpleName();
    ModifyPasswordFirstDataCallBack mModifyPasswordFirstDataCallBack;
    public ModifyPasswordDataSupport(ModifyPasswordFirstDataCallBack mModifyPasswordFirstDataCallBack){
        this.mModifyPasswordFirstDataCallBack = mModifyPasswordFirstDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void sendCode(String phone) {
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        OkHttpClientManager.post(new UrlConstant().PHONE_SENDCODE, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if( mModifyPasswordFirstDataCallBack != null ){
                    mModifyPasswordFirstDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean response) {
                if( mModifyPasswordFirstDataCallBack != null ){
                    mModifyPasswordFirstDataCallBack.setPhoneCodeResponse( response );
                }
            }
        },TAG,params);
    }

    @Override
    public void finish(String phone, String code, String passwd, String repasswd, String type) {
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        // code, passwd and repasswd each pass through HashUtil.hash before sending, while phone
        // and type go as given. No equality check between passwd and repasswd happens here.
        params.put("code", HashUtil.hash(code));
        params.put("passwd", HashUtil.hash(passwd));
        params.put("repasswd", HashUtil.hash(repasswd));
        params.put("type", type);
        // Failure reports netError, and the parsed reply goes to setFinishResponse with its
        // content unchecked.
        OkHttpClientManager.post(new UrlConstant().USER_PASSWORD, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if( mModifyPasswordFirstDataCallBack != null ){
                    mModifyPasswordFirstDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean response) {

                if( mModifyPasswordFirstDataCallBack != null ){
                    mModifyPasswordFirstDataCallBack.setFinishResponse( response );
                }
            }
        },TAG,params);
    }
}
