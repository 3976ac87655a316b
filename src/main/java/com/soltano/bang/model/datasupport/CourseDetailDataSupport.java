/*
 * Wraps three course-detail server calls: loading the detail from a given URL, posting a
 * free-access request and posting an agree request. Each is sent asynchronously through
 * OkHttpClientManager with its own result callback. All results go back to the single
 * CourseDetailDataCallBack passed to the constructor, so the caller learns of outcomes only
 * through that callback. Failures report netError with a code, 0 for the detail load and 1 for the
 * two POST actions, so the callback can tell which kind of request failed. A response counts as
 * successful only when its state field is above zero.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.CourseDetailResponse;
import com.soltano.bang.model.dataaction.CourseDetailDataAction;
import com.soltano.bang.model.datacallback.CourseDetailDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailDataSupport extends BaseDataSupport implements
        CourseDetailDataAction {
    /**
     * Passed as the tag with every request; it is the fully qualified class name.
     */
    static final String TAG = CourseDetailDataSupport.class.getName();
    /**
     * Receives every outcome; when it is null, the onError paths skip their callbacks.
     */
    CourseDetailDataCallBack mCallBack;

    public CourseDetailDataSupport(CourseDetailDataCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void init() {
        
    }

    @Override
    public void getDetail(String url) {
      
        // Issues a GET to the caller-supplied URL and expects the body to map to
        // CourseDetailResponse; the URL is used as given and no parameters are added.
        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<CourseDetailResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(mCallBack != null){
                            // Code 0 marks a failure of the detail load, as opposed to 1 for the
                            // POST actions below.
                            mCallBack.netError(0);
                        }
                    }

                    @Override
                    public void onResponse(CourseDetailResponse response) {
                        if(mCallBack != null && response != null){
                            // For example, state 1 delivers the response to dataLoadOk, while
                            // state 0 or -1 is reported the same way as a transport failure, as
                            // netError with code 0.
                            if(response.state > 0)
                                mCallBack.dataLoadOk(response);
                            else
                                mCallBack.netError(0);
                        }else{
                            mCallBack.netError(0);
                        }
                    }
                }, TAG);

    }

    @Override
    public void doFree(String id) {
        // Only the id field is sent; the endpoint comes from a fresh UrlConstant instance rather
        // than from a parameter.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        OkHttpClientManager.postAsync(
                new UrlConstant().COURSE_FREE,
                new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(mCallBack != null){
                            mCallBack.netError(1);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponseBean response) {
                        if(mCallBack != null && response != null){
                            // When state is above zero, the server's errmsg text is passed on as
                            // the success message; otherwise buyError is called with no detail.
                            if(response.state > 0)
                                mCallBack.buySuccess(response.errmsg);
                            else
                                mCallBack.buyError();
                        }else{
                            mCallBack.netError(1);
                        }
                    }
                }, TAG, params);

    }

    @Override
    public void doAgree(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        OkHttpClientManager.postAsync(
                new UrlConstant().COURSE_AGREE,
                new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(mCallBack != null){
                            mCallBack.netError(1);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponseBean response) {
                        if(mCallBack != null && response != null){
                            // Same shape as doFree, but success and failure go to agreeSuccess and
                            // agreeError.
                            if(response.state > 0)
                                mCallBack.agreeSuccess(response.errmsg);
                            else
                                mCallBack.agreeError();
                        }else{
                            mCallBack.netError(1);
                        }
                    }
                }, TAG, params);

    }

}
