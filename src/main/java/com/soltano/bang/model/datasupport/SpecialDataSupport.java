/*
 * Loads an exercise set with a GET and posts answers with a POST, both through
 * OkHttpClientManager, and hands the parsed results to the SpecialDataCallBack given at
 * construction. Both requests report failures to netError. A reply reaches the callback only when
 * it is non-null and its state is above zero; otherwise nothing is called.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.ExerCommitResponse;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.datacallback.SpecialDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SpecialDataSupport extends BaseDataSupport {

	static final String TAG = SpecialDataSupport.class.getName();
	
	/**
	 * May be null; every handler checks it before calling, so a null callback silently drops all
	 * results.
	 */
	SpecialDataCallBack mCallBack;
	
	public SpecialDataSupport(SpecialDataCallBack callBack){
		this.mCallBack = callBack;
	}
	
	@Override
	public void init() {
	}

	public void obtainData(String url){
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ExerResponse>() {

			@Override
			public void onError(Request request, Exception e) {
				if (mCallBack != null) {
					mCallBack.netError();
				}
			}

			@Override
			public void onResponse(ExerResponse response) {
				if (mCallBack != null && response != null && response.state>0) {
					mCallBack.dataLoadOk(response);
				}
			}

		}, TAG);
	}
	
	/**
	 * Sends data, question and sheetid as the form fields data, question_id and sheetid to the
	 * given url.
	 */
	public void commit(String data,String question,String sheetid,String url){
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", data);
		map.put("question_id", question);
		map.put("sheetid", sheetid);
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ExerCommitResponse>() {

			@Override
			public void onError(Request request, Exception e) {
				if (mCallBack != null) {
					mCallBack.netError();
				}
			}

			@Override
			public void onResponse(ExerCommitResponse response) {
				if (mCallBack != null && response != null && response.state>0) {
					mCallBack.commitOk(response);
				}
			}
			
		}, TAG, map);
	}
}
