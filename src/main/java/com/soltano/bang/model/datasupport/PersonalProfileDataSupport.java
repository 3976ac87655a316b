/*
 * Sends a user's profile data to the server and passes each reply to the one
 * PersonalProfileDataCallBack given at construction. Each request method takes a URL from a fresh
 * UrlConstant and hands it to OkHttpClientManager with an anonymous ResultCallback, then returns
 * at once. The outcome arrives later through onError or onResponse, which forward it to the
 * matching callback method. The three requests are an avatar upload, a profile update and a
 * learn-record list, and they share only the callback field.
 */
package com.soltano.bang.model.datasupport;

import android.net.Uri;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CityBean;
import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.PersonalProfileDataAction;
import com.soltano.bang.model.datacallback.PersonalProfileDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class PersonalProfileDataSupport extends BaseDataSupport implements
		PersonalProfileDataAction {
	/**
	 * Passed as the request tag by updateInfo and getList, so those requests are labelled with
	 * this class's simple name.
	 */
	private static String TAG = PersonalProfileDataSupport.class
			.getSimpleName();
	/**
	 * Receiver of every reply. updateInfo and getList skip the call when it is null.
	 */
	PersonalProfileDataCallBack mPersonalProfileDataCallBack;
	ArrayList<CityBean> mCityBeans;

	public PersonalProfileDataSupport(
			PersonalProfileDataCallBack mPersonalProfileDataCallBack) {
		super();
		this.mPersonalProfileDataCallBack = mPersonalProfileDataCallBack;
	}

	@Override
	public void init() {

	}



	@Override
	public void upLoadPic(Uri uri) {
		// Logs the Uri's path, then the file size; File.length() gives 0 when no file exists at
		// that path.
		LogUtil.log("文件路劲"+uri.getPath());
		// The path part of the Uri is read directly as a local filesystem path.
		File file=new File(uri.getPath());

		LogUtil.log("文件大小"+file.length());
		try {
			// The image is sent as the multipart field "fileData". An IOException here is printed
			// and reported through uploadWrong.
			OkHttpClientManager.upload(new UrlConstant().USER_AVATAR,
					new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
						@Override
						public void onError(Request request, Exception e) {
							mPersonalProfileDataCallBack.uploadWrong();
						}

						@Override
						public void onResponse(UserLoginResponseBean response) {
							mPersonalProfileDataCallBack.upLoadResponse(response);
						}
					}, file, "fileData");
		}catch (IOException e) {
			e.printStackTrace();
			mPersonalProfileDataCallBack.uploadWrong();
		}

	}

	/**
	 * Posts whatever key/value pairs the caller supplies as the form body. The reply is parsed as
	 * UserLoginResponseBean and goes to setUerInfoResponse; a failure goes to netError.
	 */
	public void updateInfo(Map<String, String> params) {

		OkHttpClientManager.post(new UrlConstant().USER_PROFILE_ADD,
				new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {

					@Override
					public void onError(Request request, Exception e) {
						if(mPersonalProfileDataCallBack!=null){
							mPersonalProfileDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(UserLoginResponseBean response) {
						if(mPersonalProfileDataCallBack!=null){
							mPersonalProfileDataCallBack.setUerInfoResponse(response);
						}
					}
				}, TAG, params);
	}
	
	@Override
	public void getList() {
		OkHttpClientManager.get(new UrlConstant().WORD_LEARN_GETLIST, new OkHttpClientManager.ResultCallback<LearnRecordRespsonse>() {


			@Override
			public void onError(Request request, Exception e) {
				if(mPersonalProfileDataCallBack!=null){
					mPersonalProfileDataCallBack.netError();
				}
			}

			@Override
			public void onResponse(LearnRecordRespsonse response) {
				
				if(mPersonalProfileDataCallBack!=null){
					mPersonalProfileDataCallBack.setList(response);
				}
			}
		}, TAG);		
	}
}
