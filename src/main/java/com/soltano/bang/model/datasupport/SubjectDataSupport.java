/*
 * Backs the exercise screen with four requests through OkHttpClientManager: loading questions,
 * committing answers, collecting a question and loading the answer card. Each handler first checks
 * that the SubjectDataCallBack is set and that isColse() is false, so nothing is delivered once
 * the callback reports itself closed. Replies with state above zero go to the matching success
 * method, and other outcomes go to netError. All requests carry TAG as their request tag.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.AnswerCardResponse;
import com.soltano.bang.model.bean.CollectionResponse;
import com.soltano.bang.model.bean.ExerCommitResponse;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.dataaction.SubjectDataAction;
import com.soltano.bang.model.datacallback.SubjectDataCallBack;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SubjectDataSupport extends BaseDataSupport implements
        SubjectDataAction {
    static final String TAG = SubjectDataSupport.class.getName();

    /**
     * May be null; each handler checks it, so a null callback silently drops every result.
     */
    SubjectDataCallBack mCallBack;

    public SubjectDataSupport(SubjectDataCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void init() {
    }

    @Override
    public void getAnswer(String url) {
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ExerResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                // This check runs on every path, so a reply that arrives after isColse() turns
                // true is dropped without any call.
                if (mCallBack != null && !mCallBack.isColse()) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(ExerResponse response) {
                // A null response calls nothing at all; only a non-null response with state at or
                // below zero is turned into netError.
                if (mCallBack != null && response != null && !mCallBack.isColse()) {
                    if (response.state > 0) {
                        mCallBack.dataLoadOk(response);
                    } else {
                        mCallBack.netError();
                    }
                }
            }

        }, TAG);
    }

    @Override
    public void commit(String data, String qid, String sheetid, String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("data", data);
        map.put("question_id", qid);
        map.put("sheetid", sheetid);
        // Posts the form fields data, question_id and sheetid; a positive state passes the whole
        // response to commitOk.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ExerCommitResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null && !mCallBack.isColse()) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(ExerCommitResponse response) {
                if (mCallBack != null && response != null && !mCallBack.isColse()) {
                    if (response.state > 0) {
                        mCallBack.commitOk(response);
                    } else {
                        mCallBack.netError();
                    }
                }
            }

        }, TAG, map);
    }

    @Override
    public void doCollect(String url, String qid) {
        // 收藏
        EventTracker.onEvent("sheet_question_coll", null);
        // The event is logged before the request, so it is counted even when the post fails.
        // typeid is fixed at "2" and id carries the question id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("typeid", "2");
        map.put("id", qid);

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<CollectionResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null && !mCallBack.isColse()) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(CollectionResponse response) {
                if (mCallBack != null && response != null && !mCallBack.isColse()) {
                    if (response.state > 0) {
                        // Only response.res is handed on, not the whole response.
                        mCallBack.doCollectOk(response.res);
                    } else {
                        mCallBack.netError();
                    }
                }

            }

        }, TAG, map);
    }

    @Override
    public void getAnswerCardData(String url) {
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AnswerCardResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null && !mCallBack.isColse()) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(AnswerCardResponse response) {
                // Unlike the other three handlers, this one treats a null response as a failure
                // and reports it through netError.
                if (mCallBack != null && !mCallBack.isColse()) {
                    if (response != null && response.state > 0) {
                        mCallBack.cardDataLoadOk(response);
                    } else {
                        mCallBack.netError();
                    }
                }
            }

        }, TAG);
    }
}
