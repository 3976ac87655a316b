/*
 * Handles the reset-password step: resetPassword checks the two entries locally and only then
 * sends phone, code and both passwords to ResetPasswordSecondDataSupport. Its reply reaches
 * modifyResult, which shows any server message and leaves the screen when the state is positive.
 * attachCallBack must run first to set the view and data support, and setView must run before a
 * failed check, since the messages come from the navigator's string resources.
 */
package com.soltano.bang.presenter.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.datacallback.ResetPasswordSecondDataCallBack;
import com.soltano.bang.model.datasupport.ResetPasswordSecondDataSupport;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.viewaction.ResetPasswordAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.ResetPasswordView;
import com.soltano.bang.view.AppNavigator;

public class ResetPasswordPresenter extends BasePresenter implements ResetPasswordSecondDataCallBack, ResetPasswordAction {

    private ResetPasswordView resetView;

    private ResetPasswordSecondDataSupport dataSupport;

    @Override
    public void attachCallBack(BaseCallBack view) {
        this.resetView = (ResetPasswordView) view;
        dataSupport = new ResetPasswordSecondDataSupport(this);
        EventBusManager.getInstance().register(this);

    }
    @Override
    public void detachCallBack(BaseCallBack view) {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void setView(AppNavigator iView) {
        this.view = iView;
    }

    @Override
    public void resetPassword(String phone, String verifyCode, String npwd, String dfpwd) {
        // Only non-empty, equal passwords reach the server; the last argument is always "0".
        if (passwordsMatch(npwd, dfpwd))
            dataSupport.finish(phone, verifyCode, npwd, dfpwd, "0");
    }

    @Override
    public void onPayIntent(Intent intent) {

    }


    /**
     * Emptiness is tested first so equals never runs on null; for example "abc" and "abd" pass
     * that test, then fail equals, show the not-equal toast and return false.
     */
    private boolean passwordsMatch(String npwd, String dfpwd) {
        boolean isSame = true;
        if (TextUtils.isEmpty(dfpwd) || TextUtils.isEmpty(npwd)) {
            isSame = false;
            resetView.showToast(view.getString(R.string.pass_notempty_string));
        } else if(!dfpwd.equals(npwd)){
            isSame = false;
            resetView.showToast(view.getString(R.string.notequal_string));
        }
        return isSame;
    }



    @Override
    public void modifyResult(BaseResponseBean bean) {
        if(bean!= null){
            if(!TextUtils.isEmpty(bean.errmsg))
            resetView.showToast(bean.errmsg);
            // The server message is shown even on success, before the screen closes.
            if (bean.state > 0) {
                resetView.goBack();
            }
        }
    }

    @Override
    public void netError(int... error) {

    }

}
