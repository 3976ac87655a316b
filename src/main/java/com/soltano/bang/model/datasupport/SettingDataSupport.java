/*
 * Issues the settings screen's server calls: logout, writing the message setting and reading it.
 * Each is a parameterless GET through OkHttpClientManager whose result is passed to the
 * SettingDataCallBack given at construction. A failure in any of them calls netError.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.SettingMessageReponseBean;
import com.soltano.bang.model.dataaction.SettingDataAction;
import com.soltano.bang.model.datacallback.SettingDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 设置
 */
public class SettingDataSupport extends BaseDataSupport implements SettingDataAction {

    public static final String TAG = SettingDataSupport.class.getSimpleName();

    /**
     * Every handler below calls this without a null check, so it must be non-null before any
     * request is made.
     */
    SettingDataCallBack mSettingDataCallBack;

    public SettingDataSupport(SettingDataCallBack settingDataCallBack) {
        super();
        this.mSettingDataCallBack = settingDataCallBack;
    }

    @Override
    public void init() {

    }
    /**
     * The logout reply is parsed as BaseResponseBean and passed to logoutResponse.
     */
    @Override
    public void requestLogout() {
      
        OkHttpClientManager.get(new UrlConstant().USER_LOGOUT, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
            	mSettingDataCallBack.netError();
            }

            @Override
            public void onResponse(BaseResponseBean response) {
            	mSettingDataCallBack.logoutResponse(response);
            	

            }
        },TAG);

    }

	
	/**
	 * Sends a GET to USER_MESSAGE_SET with no parameters. Only a failure reaches the callback,
	 * through netError.
	 */
	@Override
	public void setMessage() {
		
		OkHttpClientManager.get(new UrlConstant().USER_MESSAGE_SET, new OkHttpClientManager.ResultCallback<SettingMessageReponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
            	mSettingDataCallBack.netError();
            }
            @Override
            public void onResponse(SettingMessageReponseBean response) {
            }
        },TAG);
		
	}

	/**
	 * Reads the current message setting. The callback's setMessage receives the fetched
	 * SettingMessageReponseBean and is a different method from this class's setMessage.
	 */
	@Override
	public void getMessage() {
		
		OkHttpClientManager.get(new UrlConstant().USER_MESSAGE_GET, new OkHttpClientManager.ResultCallback<SettingMessageReponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
            	mSettingDataCallBack.netError();
            }

            @Override
            public void onResponse(SettingMessageReponseBean response) {
            	mSettingDataCallBack.setMessage(response);
            }
        },TAG);
	
	}


}
