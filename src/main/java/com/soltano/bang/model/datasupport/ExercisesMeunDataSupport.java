/*
 * Sends two per-question actions, collecting a question and reporting a correction, each as an
 * asynchronous POST whose result goes to one ExercisesMeunDataCallBack. Unlike the other classes
 * here, it does not extend BaseDataSupport, so it has no init step. Each action logs an analytics
 * event before the request and reports netError on transport failure. It calls its success method
 * only for a positive state, and other outcomes produce no callback.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.CollectionResponse;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.datacallback.ExercisesMeunDataCallBack;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ExercisesMeunDataSupport {
    static final String TAG = ExercisesMeunDataSupport.class.getName();
    ExercisesMeunDataCallBack mCallBack;

    public ExercisesMeunDataSupport(ExercisesMeunDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void doCollect(String url, String id){
        // Logged first, so the event counts every attempt, including ones that fail.
        EventTracker.logEvent("sheet_question_coll", null);

        Map<String, String> params = new HashMap<String, String>();
        // typeid is fixed at "2" here, matching the collect request in ExerciseDataSupport.
        params.put("typeid", "2");
        params.put("id", id);

        OkHttpClientManager.postAsync(url
                ,  new OkHttpClientManager.ResultCallback<CollectionResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(mCallBack != null){
                            mCallBack.netError();
                        }
                    }

                    @Override
                    public void onResponse(CollectionResponse response) {
                        if(mCallBack != null && response != null){
                            if(response.state > 0){
                                mCallBack.doCollectOk(response.res);
                            }
                        }
                    }

                }, TAG, params);

    }

    public void doCorrect(String url, String id){

        EventTracker.logEvent("sheet_question_debug", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);

        // The body is parsed as ExerResponse, but only its state is read; doCorrectOk receives no
        // data.
        OkHttpClientManager.postAsync(url,  new OkHttpClientManager.ResultCallback<ExerResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if(mCallBack != null){
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(ExerResponse response) {
                if(mCallBack != null && response != null){
                    if(response.state > 0){
                        mCallBack.doCorrectOk();
                    }
                }
            }

        }, TAG, params);

    }
}
