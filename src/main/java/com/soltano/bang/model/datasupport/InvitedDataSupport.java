/*
 * Loads invitation data with a GET to EXERCISES_INVITE and passes the parsed InvitedResponse to
 * the callback given at construction. It calls netError when the request fails.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.InvitedResponse;
import com.soltano.bang.model.dataaction.InvitedDataAction;
import com.soltano.bang.model.datacallback.InvitedDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class InvitedDataSupport extends BaseDataSupport implements InvitedDataAction {
    static final String TAG = InvitedDataSupport.class.getName();

    InvitedDataCallBack mCallBack;

    public InvitedDataSupport(InvitedDataCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void init() {

    }

    /**
     * 加载邀请的数据
     */
    @Override
    public void loadData() {
        OkHttpClientManager.get(new UrlConstant().EXERCISES_INVITE, new OkHttpClientManager.ResultCallback<InvitedResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mCallBack != null) {
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(InvitedResponse response) {
                // Unlike the home loader, this path does not check the state field. Any non-null
                // response goes to loadDataOk, and a null one produces no callback.
                if (mCallBack != null && response != null) {
                    mCallBack.loadDataOk(response);
                }
            }
        },TAG);
    }
}
