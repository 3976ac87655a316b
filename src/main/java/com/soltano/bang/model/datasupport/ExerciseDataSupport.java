/*
 * Loads exercise data and posts collect requests for a question, all asynchronously through
 * OkHttpClientManager, reporting to one ExerciseDataCallBack. request and requestAll are GETs that
 * parse into ExerResponse and ExplainResponse respectively, but both deliver through the same
 * dataLoadOk, so the callback must tell the two apart by type. Transport failures reach netError.
 * A response with state zero or below, or a null body, produces no callback at all.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.CollectionResponse;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.bean.ExplainResponse;
import com.soltano.bang.model.datacallback.ExerciseDataCallBack;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ExerciseDataSupport extends BaseDataSupport {

    static final String TAG = ExerciseDataSupport.class.getName();

    ExerciseDataCallBack mCallBack;

    public ExerciseDataSupport(ExerciseDataCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void init() {


    }

    public void request(String url) {


        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<ExerResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mCallBack != null) {
                            mCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExerResponse response) {
                        if (mCallBack != null && response != null) {

                            // Only a positive state reaches the callback; there is no else branch,
                            // so a state of 0, for example, leads to no call.
                            if (response.state > 0) {
                                mCallBack.dataLoadOk(response);
                            }
                        }
                    }
                }
                , TAG);

    }

    public void doCollect(String url, String id){

        // Logged before the request is sent, so the event is recorded even if the POST later
        // fails.
        EventTracker.logEvent("sheet_question_coll", null);
        Map<String, String> params = new HashMap<String, String>();
        // typeid is fixed at "2" for every collect sent from here, alongside the question id.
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
                                // Only the res field of the response is passed on, not the whole
                                // response.
                                mCallBack.doCollectOk(response.res);
                            }
                        }
                    }

                }, TAG, params);

    }
    
    /**
     * Same flow as request, but the body is parsed as ExplainResponse.
     */
    public void requestAll(String url) {

        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<ExplainResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mCallBack != null) {
                            mCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExplainResponse response) {

                        if (mCallBack != null && response != null) {
                            if (response.state > 0) {
                                mCallBack.dataLoadOk(response);
                            }
                        }
                    }
                }, TAG);

    }

}
