/*
 * Drives the registration flow against the server: checking whether a phone number is taken,
 * sending a verification code, and submitting the registration. Each method builds a form map,
 * posts it with OkHttpClientManager, and returns at once. The reply later reaches the
 * RegisterDataCallBack given at construction, or netError on failure. The calls share no state
 * beyond that callback, so their order is left to the caller.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CheckUerResponse;
import com.soltano.bang.model.bean.ThirdAccoutBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.RegisterDataAction;
import com.soltano.bang.model.datacallback.RegisterDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class RegisterDataSupport extends BaseDataSupport implements
		RegisterDataAction {
	private static final String TAG = RegisterDataSupport.class.getName();
	RegisterDataCallBack mRegisterDataCallBack;

	public RegisterDataSupport(RegisterDataCallBack serviceSourceCallBack) {
		super();
		this.mRegisterDataCallBack = serviceSourceCallBack;

	}

	@Override
	public void init() {

	}

	@Override
	public void register(String uphone, String uname, String code,
			String psw) {

		// The phone, name, code and password are sent exactly as received, and isbind is always
		// sent as "0" from this path.
		Map<String, String> params = new HashMap<>();
		
		params.put("phone", uphone);
		params.put("uname", uname);
		params.put("passwd", psw);
		params.put("isbind", "0");
		params.put("code", code);

		OkHttpClientManager.post(new UrlConstant().USER_REGISTER,
				new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {

					@Override
					public void onError(Request request, Exception e) {
						if(mRegisterDataCallBack!=null){
							mRegisterDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(UserLoginResponseBean response) {
						if(mRegisterDataCallBack!=null){
							// The reply is parsed as UserLoginResponseBean whether registration
							// succeeded or not. Telling the two apart is left to the callback.
							mRegisterDataCallBack.setRegisterResponse(response);
						}
					}
				}, TAG, params);
	}

	@Override
	public void sendCode(String phone) {

		// Posts only the phone number. The reply is parsed with the same UserLoginResponseBean
		// type as registration.
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);

		OkHttpClientManager.post(new UrlConstant().PHONE_SENDCODE,
				new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {

					@Override
					public void onError(Request request, Exception e) {
						if(mRegisterDataCallBack!=null){
							mRegisterDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(UserLoginResponseBean response) {
						if(mRegisterDataCallBack!=null){
							mRegisterDataCallBack.setPhoneCodeResponse(
									response);
						}
					}
				}, TAG, params);


	}

	@Override
	public void requestThirdRegister(ThirdAccoutBean accoutBean) {

	}

	@Override
	public void checkPhone(final String phone) {
		Map<String, String> params = new HashMap<>();
		// The number is sent under the key "uname", not "phone".
		params.put("uname", phone);

		OkHttpClientManager.post(new UrlConstant().USER_CHECK,
				new OkHttpClientManager.ResultCallback<CheckUerResponse>() {


					@Override
					public void onError(Request request, Exception e) {
						if(mRegisterDataCallBack!=null){
							mRegisterDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(CheckUerResponse response) {
						if(mRegisterDataCallBack!=null){
							mRegisterDataCallBack.setCheckPhoneResponse(response,phone);
						}
					}
				},TAG, params);
	}
}
