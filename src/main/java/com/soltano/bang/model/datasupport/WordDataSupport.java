/*
 * Wraps four word-learning server calls: sign-in, learned-word count, study plan and record
 * deletion. Each public method starts one asynchronous request through OkHttpClientManager and
 * returns at once. The typed result is handed to the WordDataCallBack given to the constructor.
 * Calls are independent, so no order between them is required.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.WordConutResponse;
import com.soltano.bang.model.bean.WordPlaneResponse;
import com.soltano.bang.model.dataaction.WordDataAction;
import com.soltano.bang.model.datacallback.WordDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class WordDataSupport extends BaseDataSupport implements WordDataAction {

    /**
     * Receives every result. Each handler except the error branch of getConut checks it for null
     * first, so with a null callback those results are dropped rather than thrown.
     */
    WordDataCallBack mCallBack;

    /**
     * Uses the fully qualified class name, not the simple name, and is passed with every request
     * of this class.
     */
    private static final String TAG = WordDataSupport.class.getName();

    public WordDataSupport(WordDataCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void signIn() {
        // Sends a GET with no parameters. A failed request reports netError, and any parsed
        // response, whatever its status, goes to signInSucceed.
        OkHttpClientManager.getAsync(new UrlConstant().USER_SIGN_ADD, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if (mCallBack != null) {
                    mCallBack.signInSucceed(response);
                }
            }
        }, TAG);
    }

    @Override
    public void getConut() {
        // Sends a GET whose body is parsed as WordConutResponse and forwarded to setCountData. The
        // error handler is empty, so the callback hears nothing on failure.
        OkHttpClientManager.getAsync(new UrlConstant().WORD_LEARN_COUNT, new OkHttpClientManager.ResultCallback<WordConutResponse>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(WordConutResponse response) {
                if (mCallBack != null) {
                    mCallBack.setCountData(response);
                }
            }
        }, TAG);
    }

    @Override
    public void getPlan() {
        // Sends a GET for the plan, parsed as WordPlaneResponse. Failure maps to netError, as in
        // signIn.
        OkHttpClientManager.getAsync(new UrlConstant().WORD_PLAN_GET, new OkHttpClientManager.ResultCallback<WordPlaneResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(WordPlaneResponse response) {
                if (mCallBack != null) {
                    mCallBack.setPlane(response);
                }
            }
        }, TAG);

    }

    @Override
    public void deleteRecord(String ishe) {
        // Sends a POST form with a single field "ishe" carrying the caller's value unchanged. The
        // response goes to deleteSucceed.
        Map<String, String> param = new HashMap<>();
        param.put("ishe", ishe);
        OkHttpClientManager.postAsync(new UrlConstant().WORD_DELETE, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if (mCallBack != null) {
                    mCallBack.deleteSucceed(response);

                }
            }
        }, TAG, param);
    }
}
