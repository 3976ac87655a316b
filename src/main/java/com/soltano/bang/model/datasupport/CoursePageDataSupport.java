/*
 * Fetches the course home page data with one asynchronous GET to a caller-given URL and reports
 * the parsed CourseHomeResponse, or a failure, to the callback supplied at construction. Only
 * netError signals failure, so a transport error, a null body and a non-positive state all look
 * the same to the caller.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.CourseHomeResponse;
import com.soltano.bang.model.dataaction.CoursePageDataAction;
import com.soltano.bang.model.datacallback.CoursePageDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class CoursePageDataSupport extends BaseDataSupport implements CoursePageDataAction{

    /**
     * Simple class name, used as the request tag.
     */
    private static final String TAG = CoursePageDataSupport.class.getSimpleName();
    CoursePageDataCallBack mCoursePageDataCallBack;


    public CoursePageDataSupport(CoursePageDataCallBack coursePageDataCallBack) {
        mCoursePageDataCallBack = coursePageDataCallBack;
    }

    @Override
    public void init() {
        
    }

    @Override
    public void doRequest(String action) {
        OkHttpClientManager.getAsync(action,
                new OkHttpClientManager.ResultCallback<CourseHomeResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mCoursePageDataCallBack.netError();
                    }

                    @Override
                    public void onResponse(CourseHomeResponse response) {
                        if (mCoursePageDataCallBack != null && response != null) {
                            // A state of 1 delivers the data; 0 or below is reported as netError.
                            if (response.state > 0)
                                mCoursePageDataCallBack.dataLoadOk(response);
                            else
                                mCoursePageDataCallBack.netError();
                        } else {
                            mCoursePageDataCallBack.netError();
                        }
                    }
                }, TAG);
    }

}
