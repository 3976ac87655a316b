/*
 * Reads and changes the user's word-learning plan. getPlan fetches it with a GET, and modifyPlan
 * posts a date and an ishe value. Both results arrive through the same setPlane callback, so the
 * callback cannot tell which request produced a given WordPlaneResponse.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.WordPlaneResponse;
import com.soltano.bang.model.dataaction.LearnWordsPlanDataAction;
import com.soltano.bang.model.datacallback.LearnWordsPlanDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class LearnWordsPlanDataSupport extends BaseDataSupport implements LearnWordsPlanDataAction {
    private static final String TAG = LearnWordsPlanDataSupport.class.getName();
    LearnWordsPlanDataCallBack mCallBack;

    public LearnWordsPlanDataSupport(LearnWordsPlanDataCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void modifyPlan(String date, String ishe) {
        Map<String, String> params = new HashMap<String, String>();
        // The date argument is sent under the key etime, and ishe under its own name; both are
        // sent as given, with no formatting.
        params.put("etime", date);
        params.put("ishe", ishe);
        OkHttpClientManager.post(new UrlConstant().WORD_PLAN_ADD, new OkHttpClientManager.ResultCallback<WordPlaneResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(WordPlaneResponse response) {
                if (mCallBack != null) {
                    // The response is forwarded even when it is null; only a failed request goes
                    // to netError instead.
                    mCallBack.setPlane(response);
                }
            }
        }, TAG, params);
    }

    @Override
    public void getPlan() {
        OkHttpClientManager.get(new UrlConstant().WORD_PLAN_GET, new OkHttpClientManager.ResultCallback<WordPlaneResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(WordPlaneResponse response) {
                if (mCallBack != null) {
                    // Handled the same way as in modifyPlan: a null response still reaches
                    // setPlane with no state check, so the callback must check it.
                    mCallBack.setPlane(response);

                }
            }
        }, TAG);
    }
}
