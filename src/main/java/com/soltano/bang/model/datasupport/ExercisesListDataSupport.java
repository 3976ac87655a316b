/*
 * Fetches exercise lists through three asynchronous requests that report to one
 * ExercisesListDataCallBack. The first is a GET parsed as ExerProResponse, the second a POST with
 * caller-supplied fields parsed as ExerHistoryResponse, and the third a history GET also parsed as
 * ExerHistoryResponse. All three send dataLoadOk for a positive state, noData for a non-positive
 * state and netError for a transport failure; they differ only in how a null body is handled. The
 * two obtainData overloads share a name, so which one runs depends on whether a parameter map is
 * passed.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.ExerHistoryResponse;
import com.soltano.bang.model.bean.ExerProResponse;
import com.soltano.bang.model.datacallback.ExercisesListDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

public class ExercisesListDataSupport extends BaseDataSupport {
    static final String TAG = ExercisesListDataSupport.class.getName();
    ExercisesListDataCallBack mExercisesListDataCallBack;

    public ExercisesListDataSupport(ExercisesListDataCallBack mExercisesListDataCallBack) {
        this.mExercisesListDataCallBack = mExercisesListDataCallBack;
    }

    @Override
    public void init() {
    }

    /**
     * GET without parameters; a null body is reported as noData rather than netError.
     */
    public void obtainData(String url) {

        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<ExerProResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mExercisesListDataCallBack != null) {
                            mExercisesListDataCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExerProResponse response) {
                        if (mExercisesListDataCallBack != null && response != null) {
                            // For example, state 1 delivers the list, while state 0 reports noData
                            // instead of an error.
                            if (response.state > 0) {
                                mExercisesListDataCallBack.dataLoadOk(response);
                            } else {
                                mExercisesListDataCallBack.noData();
                            }
                        } else if (mExercisesListDataCallBack != null) {
                            mExercisesListDataCallBack.noData();
                        }
                    }
                }, TAG);
    }

    /**
     * POST variant: the map is handed to postAsync as the request parameters, and the result is
     * parsed as history data.
     */
    public void obtainData(String url, Map<String,String> data) {

        OkHttpClientManager.postAsync(url, new OkHttpClientManager.ResultCallback<ExerHistoryResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mExercisesListDataCallBack != null) {
                            mExercisesListDataCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExerHistoryResponse response) {
                        if (mExercisesListDataCallBack != null && response != null) {
                            if (response.state > 0) {
                                mExercisesListDataCallBack.dataLoadOk(response);
                            } else {
                                mExercisesListDataCallBack.noData();
                            }
                        } else if (mExercisesListDataCallBack != null) {
                            mExercisesListDataCallBack.noData();
                        }
                    }
                }, TAG, data);
    }

    /**
     * Same as the GET obtainData but parsed as ExerHistoryResponse, and a null body produces no
     * callback because there is no fallback branch.
     */
    public void obtainHistoryData(String url) {
        OkHttpClientManager.getAsync(url,
                new OkHttpClientManager.ResultCallback<ExerHistoryResponse>() {
                    @Override
                    public void onError(Request request, Exception e) {

                        if (mExercisesListDataCallBack != null) {
                            mExercisesListDataCallBack.netError();
                        }

                    }

                    @Override
                    public void onResponse(ExerHistoryResponse response) {
                        if (mExercisesListDataCallBack != null && response != null) {
                            if (response.state > 0) {
                                mExercisesListDataCallBack.dataLoadOk(response);
                            } else {
                                mExercisesListDataCallBack.noData();
                            }
                        }
                    }
                }, TAG);

    }
}
