/*
 * Posts a caller-built parameter map to a caller-supplied URL to load word-history data and
 * returns the result to a CalendarDataCallBack. The GridView passed in plays no part in the
 * request. It is carried through the anonymous callback and handed back together with the data to
 * loadDataOk.
 */
package com.soltano.bang.model.datasupport;

import android.widget.GridView;

import com.soltano.bang.model.bean.WordHistoryResponse;
import com.soltano.bang.model.dataaction.CalendarDataAction;
import com.soltano.bang.model.datacallback.CalendarDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

public class CalendarDataSupport  extends BaseDataSupport implements CalendarDataAction {

    static final String TAG = CalendarDataSupport.class.getName();
    CalendarDataCallBack mCallBack;

    public CalendarDataSupport(CalendarDataCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void init() {

    }

    @Override
    public void getDateData(String url, Map<String, String> map, final GridView gv) {
        OkHttpClientManager.post(url, new OkHttpClientManager.ResultCallback<WordHistoryResponse>() {

            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(WordHistoryResponse response) {
                // A null reply, or a state of zero or below, is reported to the callback as an
                // error.
                if (mCallBack != null) {
                    if (response != null && response.state > 0) {
                        mCallBack.loadDataOk(response, gv);
                    } else {
                        mCallBack.netError();
                    }
                }
            }
        }, TAG, map);
    }
}
