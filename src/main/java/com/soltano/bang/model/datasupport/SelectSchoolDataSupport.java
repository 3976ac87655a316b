/*
 * Fetches school lists from the TOOL_SCHOOL endpoint, either a full list for a type or one
 * filtered by keyword. Both requests use GET with query parameters and pass the parsed
 * SchoolListReponseBean to the SelectSchoolDataCallBack given at construction. Each reply goes to
 * its own callback method.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.SchoolListReponseBean;
import com.soltano.bang.model.dataaction.SelectSchoolDataAction;
import com.soltano.bang.model.datacallback.SelectSchoolDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SelectSchoolDataSupport extends BaseDataSupport implements
		SelectSchoolDataAction {
	private static String TAG = SelectSchoolDataSupport.class.getSimpleName();
	/**
	 * Null is tolerated; each handler checks it before calling.
	 */
	SelectSchoolDataCallBack mSelectSchoolDataCallBack;

	public SelectSchoolDataSupport(
			SelectSchoolDataCallBack selectSchoolDataCallBack) {
		super();
		this.mSelectSchoolDataCallBack = selectSchoolDataCallBack;
	}

	@Override
	public void init() {

	}

	@Override
	public void getSchoolData(int type) {
		Map<String, String> params = new HashMap<>();
		// Both queries send psize as 100000 and the type as its decimal string; for example, type
		// 2 is sent as type=2.
		params.put("psize", "100000");
		params.put("type", String.valueOf(type));

		OkHttpClientManager.get(new UrlConstant().TOOL_SCHOOL,
				new OkHttpClientManager.ResultCallback<SchoolListReponseBean>() {


					@Override
					public void onError(Request request, Exception e) {
						if (mSelectSchoolDataCallBack != null) {
							mSelectSchoolDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(SchoolListReponseBean response) {
						if (mSelectSchoolDataCallBack != null) {
							mSelectSchoolDataCallBack
									.onSchoolReponse(response);
						}
					}
				}, TAG,params);
	}

	@Override
	public void getSchoolByKeyword(String keyword, int type) {
		Map<String, String> params = new HashMap<>();
		params.put("psize", "100000");
		params.put("wd", keyword);
		params.put("type", String.valueOf(type));
		
		OkHttpClientManager.get(new UrlConstant().TOOL_SCHOOL,
				new OkHttpClientManager.ResultCallback<SchoolListReponseBean>() {


					@Override
					public void onError(Request request, Exception e) {
						if (mSelectSchoolDataCallBack != null) {
							mSelectSchoolDataCallBack.netError();
						}
					}

					@Override
					public void onResponse(SchoolListReponseBean response) {
						if (mSelectSchoolDataCallBack != null) {
							mSelectSchoolDataCallBack
									.onSearchResponse(response);
						}
					}
				}, TAG,params);
	}

}
