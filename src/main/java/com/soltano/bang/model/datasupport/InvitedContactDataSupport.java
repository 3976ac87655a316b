/*
 * Works with the invite-contacts endpoints. One call uploads a contact map and receives a
 * ContactResponse; the other sends an invite for one contact. Unlike the other data classes here,
 * both methods take the target URL from the caller rather than from UrlConstant, and post the
 * supplied map as form fields. Results go to the InvitedContactDataCallBack given at construction,
 * which is checked for null before each use.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.ContactResponse;
import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.model.dataaction.InvitedContactDataAction;
import com.soltano.bang.model.datacallback.InvitedContactDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.Map;

public class InvitedContactDataSupport extends BaseDataSupport implements InvitedContactDataAction {
    static final String TAG = InvitedContactDataSupport.class.getName();

    InvitedContactDataCallBack mCallBack;

    public InvitedContactDataSupport(InvitedContactDataCallBack callBack){
        this.mCallBack = callBack;
    }

    @Override
    public void init() {

    }

    /**
     * 获取用户邀请的好友
     */
    @Override
    public void uploadContact(String url,Map<String,String> contactMap) {
        // url and contactMap are passed through unchanged; this method checks neither.
        OkHttpClientManager.post(url, new OkHttpClientManager.ResultCallback<ContactResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if(mCallBack != null){
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(ContactResponse response) {
                // Only a non-null response with a positive state reaches dataLoadOK. Any other
                // response is reported through netError.
                if(mCallBack != null) {
                    if (response != null && response.state > 0) {
                        mCallBack.dataLoadOK(response);
                    } else {
                        mCallBack.netError();
                    }
                }
            }
        },TAG,contactMap);
    }

    /**
     * 发送邀请
     */
    @Override
    public void sendInvite(String url,Map<String,String> cantactMap,final SortModel model) {
        // model is final so the anonymous callback can capture it and hand the same object back in
        // inviteOk. This lets the caller tell which contact the answer belongs to.
        OkHttpClientManager.post(url, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if(mCallBack != null){
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                if(mCallBack != null && response != null) {
                    // The server's errmsg is shown for every non-null response, before success or
                    // failure is decided, so a successful invite also shows its message.
                    mCallBack.showMessage(response.errmsg);
                    if(response.state > 0){
                        mCallBack.inviteOk(response.state,model);
                    } else {
                        mCallBack.inviteError();
                    }
                }
            }
        },TAG,cantactMap);
    }
}
