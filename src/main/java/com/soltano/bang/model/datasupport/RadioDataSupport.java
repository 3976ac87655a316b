/*
 * Loads the exercise set for one subject and reports either the parsed response or a network error
 * to a RadioDataCallBack.
 */
package com.soltano.bang.model.datasupport;

import android.text.TextUtils;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.ExerResponse;
import com.soltano.bang.model.datacallback.RadioDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class RadioDataSupport extends BaseDataSupport {
    /**
     * getName gives the fully qualified class name, which is used as the request tag.
     */
    static final String TAG = RadioDataSupport.class.getName();
    RadioDataCallBack mCallBack;

    public RadioDataSupport(RadioDataCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void init() {

    }

    public void obtainData(int subjectId) {
        // The subject id fills the placeholder in the EXERCISES_PRO_INDEX template. String.format
        // throws if that placeholder does not accept an int.
        String url = String.format(new UrlConstant().EXERCISES_PRO_INDEX, subjectId);
        if (!TextUtils.isEmpty(url)) {
            OkHttpClientManager.get(url, new OkHttpClientManager.ResultCallback<ExerResponse>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (mCallBack != null) {
                        mCallBack.netError();
                    }
                }

                @Override
                public void onResponse(ExerResponse response) {
                    if (mCallBack != null) {
                        // A null body or a state of 0 or less is reported as netError, so
                        // dataLoadOk is only reached with state of 1 or more.
                        if (response != null && response.state > 0) {
                            mCallBack.dataLoadOk(response);
                        } else {
                            mCallBack.netError();
                        }
                    }
                }
            }, TAG);
        }
    }

}
