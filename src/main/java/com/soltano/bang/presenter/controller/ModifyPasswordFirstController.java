/*
 * Forwards the verification-code and password-reset requests to the data support and reports the
 * replies. sendCode and submit pass their arguments through unchanged. setPhoneCodeResponse only
 * shows the server message, while setFinishResponse also leaves the screen when the state is
 * positive.
 */
package com.soltano.bang.presenter.controller;

import android.text.TextUtils;

import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.datacallback.ModifyPasswordFirstDataCallBack;
import com.soltano.bang.model.datasupport.ModifyPasswordDataSupport;
import com.soltano.bang.presenter.viewaction.ModifyPasswordAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.SimpleView;
import com.soltano.bang.view.AppNavigator;

public class ModifyPasswordFirstController extends BasePresenter implements ModifyPasswordFirstDataCallBack, ModifyPasswordAction {
    private ModifyPasswordDataSupport dataSupport;
    private SimpleView passwordView;

    /**
     * dataSupport is created only here, so submit and sendCode need bindView first.
     */
    @Override public void bindView(BaseCallBack view) {
        passwordView = (SimpleView) view;
        dataSupport = new ModifyPasswordDataSupport(this);
    }

    @Override public void unbindView(BaseCallBack view) {

    }

    @Override public void setView(AppNavigator view) {
        this.view = view;
    }

    @Override public void submit(String phone, String identifyCode, String password1, String password2,
        String type) {
        dataSupport.finish(phone, identifyCode, password1, password2, type);
    }

    @Override public void sendCode(String phone) {
        dataSupport.sendCode(phone);
    }

    @Override public void netError(int... reqCode) {

    }

    @Override public void setPhoneCodeResponse(BaseResponseBean responseBean) {
        // Any non-empty server message is shown, whatever the outcome of sending the code.
        if(!TextUtils.isEmpty(responseBean.errmsg)) {
            passwordView.showToast(responseBean.errmsg);
        }
    }

    @Override public void setFinishResponse(BaseResponseBean responseBean) {
        if(responseBean != null) {
            if (!TextUtils.isEmpty(responseBean.errmsg)) {
                passwordView.showToast(responseBean.errmsg);
            }
            // A state of zero or below keeps the user on this screen after the message is shown.
            if(responseBean.state > 0 ) {

                passwordView.goBack();
            }
        }
    }

}
