/*
 * Sends user feedback to TOOL_REPORT as one asynchronous POST. The BaseResponseBean goes to
 * setResponse, or netError is called on failure. Both callback calls are skipped when no callback
 * was given.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.dataaction.WriteFeedBackDataAction;
import com.soltano.bang.model.datacallback.WriteFeedBackDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class WriteFeedBackDataSupport extends BaseDataSupport implements WriteFeedBackDataAction {
    private static final String TAG = WriteFeedBackDataSupport.class.getSimpleName();
    WriteFeedBackDataCallBack mWriteFeedBackDataCallBack;


    @Override
    public void init() {

    }

    public WriteFeedBackDataSupport(WriteFeedBackDataCallBack writeFeedBackDataCallBack) {
        this.mWriteFeedBackDataCallBack = writeFeedBackDataCallBack;
    }

    @Override
    public void feedBack(String content, String phone) {
        // The feedback text is sent under "name", not "content", together with "phone" and a fixed
        // type of "3".
        Map<String, String> param = new HashMap<>();
        param.put("name",content);
        param.put("phone",phone);
        param.put("type","3");
        OkHttpClientManager.postAsync(new UrlConstant().TOOL_REPORT, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mWriteFeedBackDataCallBack != null) {
                    mWriteFeedBackDataCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if (mWriteFeedBackDataCallBack != null) {
                    mWriteFeedBackDataCallBack.setResponse(response);
                }
            }

        },TAG,param);

    }
}
