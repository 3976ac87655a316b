/*
 * Submits the final step of a password reset: the phone number, verification code, new password
 * and its repeat, and a type value are posted together. The server's reply is passed to the
 * ResetPasswordSecondDataCallBack given at construction. A request failure calls netError instead,
 * and both paths skip the call when the callback is null.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.ResetPasswordSecondDataAction;
import com.soltano.bang.model.datacallback.ResetPasswordSecondDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.HashUtil;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordSecondDataSupport extends BaseDataSupport implements
        ResetPasswordSecondDataAction {
    private static final String TAG = ResetPasswordSecondDataSupport.class
            .getSimpleName();
    ResetPasswordSecondDataCallBack mResetPasswordSecondDataCallBack;

    public ResetPasswordSecondDataSupport(
            ResetPasswordSecondDataCallBack mResetPasswordSecondDataCallBack) {
        super();
        this.mResetPasswordSecondDataCallBack = mResetPasswordSecondDataCallBack;
    }

    @Override
    public void init() {


    }

    @Override
    public void next(String phoneNum) {


    }

    @Override
    public void finish(String phoneNum, String verifyCode, String newPsw,
                       String rePsw,String type) {
        // The code and both passwords go through HashUtil.encode before sending. The phone number
        // and type are sent raw.
        Map<String, String> params = new HashMap<>();

        params.put("phoneNum", phoneNum);
        params.put("code", HashUtil.encode(verifyCode));
        params.put("passwd", HashUtil.encode(newPsw));
        // The repeat is sent separately from passwd, so matching the two is not checked here.
        params.put("repasswd", HashUtil.encode(rePsw));
        params.put("type", type);

        // The reply is parsed as UserLoginResponseBean and passed to modifyResult, whether or not
        // the reset succeeded.
        OkHttpClientManager.post(new UrlConstant().USER_PASSWORD,
                new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (mResetPasswordSecondDataCallBack != null) {
                            mResetPasswordSecondDataCallBack.netError();
                        }
                    }

                    @Override
                    public void onResponse(UserLoginResponseBean response) {
                        if (mResetPasswordSecondDataCallBack != null) {
                            mResetPasswordSecondDataCallBack
                                    .modifyResult(response);
                        }
                    }
                }, TAG, params);
    }

}
