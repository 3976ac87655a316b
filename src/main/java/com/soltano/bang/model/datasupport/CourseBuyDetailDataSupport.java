/*
 * Fetches a CourseBuyDetailResponse from the given URL with a GET request and forwards it to a
 * CourseBuyDetailDataCallBack. A non-null reply whose state is above zero goes to dataLoadOk. Any
 * other reply, and a failed request, go to netError.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.CourseBuyDetailResponse;
import com.soltano.bang.model.dataaction.CourseBuyDetailDataAction;
import com.soltano.bang.model.datacallback.CourseBuyDetailDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class CourseBuyDetailDataSupport extends BaseDataSupport implements CourseBuyDetailDataAction{

    static final String TAG = CourseDetailDataSupport.class.getName();
    CourseBuyDetailDataCallBack mCallBack;

    public CourseBuyDetailDataSupport(CourseBuyDetailDataCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void getDetail(String url) {
        OkHttpClientManager.get(url, new OkHttpClientManager.ResultCallback<CourseBuyDetailResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                mCallBack.netError();
            }

            @Override
            public void onResponse(CourseBuyDetailResponse response) {
                // A null reply takes the outer else, and a reply with state 0 or below takes the
                // inner one. Both end in netError, so only a state of 1 or higher reaches
                // dataLoadOk.
                if (mCallBack != null && response!=null) {
                    if (response.state > 0) {
                        mCallBack.dataLoadOk(response);
                    }else{
                        mCallBack.netError();
                    }
                }else{
                    mCallBack.netError();
                }
            }
        }, TAG);
    }
}
