/*
 * Links a third-party sign-in to an account on the server, either by logging in to an existing
 * account or by registering a new one. The caller must call setThirdAccoutBean before loginExist
 * or registerNew, because both read the stored third-party fields to fill the request. Each
 * request is a POST. Its reply or transport error is forwarded to the BindAccountDataCallBack when
 * one was given.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ThirdAccoutBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.BindAccountDataAction;
import com.soltano.bang.model.datacallback.BindAccountDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class BindAccountDataSupport extends BaseDataSupport implements BindAccountDataAction {
    BindAccountDataCallBack mBindAccountDataCallback;
    /**
     * Third-party identity held between calls. Both request methods dereference it, so while it is
     * unset they throw NullPointerException.
     */
    private ThirdAccoutBean mThirdAccoutBean;
    private static String TAG = BindAccountDataSupport.class.getName();

    public BindAccountDataSupport(BindAccountDataCallBack callback){
        mBindAccountDataCallback = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void loginExist(String account, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", account);
        params.put("passwd", password);
        // The isbind flag of 1 and the open* fields from the stored third-party bean travel in the
        // same request as the credentials.
        params.put("isbind", "1");
        params.put("opentoken", mThirdAccoutBean.opentoken);
        params.put("openexptime", mThirdAccoutBean.openexptime);
        params.put("openid", mThirdAccoutBean.openid);
        params.put("opentype", mThirdAccoutBean.opentype);
        params.put("openuname", mThirdAccoutBean.openuname);
        params.put("openpic", mThirdAccoutBean.openpic);

        OkHttpClientManager.post(new UrlConstant().USER_LOGIN, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mBindAccountDataCallback != null){
                    mBindAccountDataCallback.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean bean) {
                if (mBindAccountDataCallback != null){
                    mBindAccountDataCallback.loginExistResponse(bean);
                }
            }

        }, TAG, params);
    }

    @Override
    public void registerNew(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", account);
        params.put("isbind", "1");
        params.put("opentoken", mThirdAccoutBean.opentoken);
        // Concatenating with an empty string turns a null openexptime into the text "null" rather
        // than a null map value.
        params.put("openexptime", mThirdAccoutBean.openexptime + "");
        params.put("openid", mThirdAccoutBean.openid);
        params.put("opentype", mThirdAccoutBean.opentype);
        params.put("openuname", mThirdAccoutBean.openuname);
        params.put("openpic", mThirdAccoutBean.openpic);
        OkHttpClientManager.post(new UrlConstant().USER_REGISTER, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mBindAccountDataCallback != null){
                    mBindAccountDataCallback.netError();
                }
            }

            @Override
            public void onResponse(UserLoginResponseBean bean) {
                if (mBindAccountDataCallback != null){
                    mBindAccountDataCallback.registerNewResponse(bean);
                }
            }
        }, TAG, params);
    }

    public ThirdAccoutBean getThirdAccoutBean() {
        return mThirdAccoutBean;
    }

    /**
     * Replaces any earlier bean. Requests made afterwards use the new one, and it must be set
     * before either request method runs.
     */
    public void setThirdAccoutBean(ThirdAccoutBean mThirdAccoutBean) {
        this.mThirdAccoutBean = mThirdAccoutBean;
    }
}
