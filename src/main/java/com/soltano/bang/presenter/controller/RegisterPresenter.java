/*
 * Runs the registration screen: view actions go to a RegisterDataSupport, and its callbacks come
 * back here to update the RegisterView. A phone check comes first, and only when the server
 * accepts the number does the presenter start the view's countdown and ask the data support to
 * send a code. A register reply with a positive state stores the returned user in UserSession,
 * saves the username in AppPreferences and tells the view registration is done. attachCallBack
 * must run before any action because it creates the data support and sets the view, and setView
 * must run before openAgreement or a successful register reply, which both use the navigator.
 */
package com.soltano.bang.presenter.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.CheckUerResponse;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.datacallback.RegisterDataCallBack;
import com.soltano.bang.model.datasupport.RegisterDataSupport;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.viewaction.RegisterAction;
import com.soltano.bang.presenter.viewcallback.BaseCallBack;
import com.soltano.bang.presenter.viewcallback.RegisterView;
import com.soltano.bang.view.AppNavigator;

public class RegisterPresenter extends BasePresenter implements RegisterDataCallBack, RegisterAction{
    private  static int countdownSeconds = 60;
    private RegisterView registerView;

    private RegisterDataSupport dataSupport;

    @Override
    public void attachCallBack(BaseCallBack view) {
        // Throws ClassCastException unless the callback is an RegisterView; each attach makes
        // a new data support that reports back to this presenter.
        this.registerView = (RegisterView) view;
        dataSupport = new RegisterDataSupport(this);
        EventBusManager.getInstance().register(this);

    }
    @Override
    public void detachCallBack(BaseCallBack view) {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void setView(AppNavigator iView) {
        this.view =iView;
    }

    @Override
    public void checkPhone(String phone) {
        dataSupport.checkPhone(phone);
    }

    @Override
    public void shareFrom(Activity activity) {

    }

    @Override
    public void register(String phone, String code, String username, String password, String confirmPassword) {
        // The data support takes username before code, so the order differs from this method's
        // parameters; confirmPassword is not passed on.
        dataSupport.register(phone, username, code, password);
    }

    @Override
    public void openAgreement() {
        UrlConstant constant = new UrlConstant();
        String urlString = constant.PROTOCOL_AGREE;
        // Opens the agreement URL through the navigator with an empty second argument; view is
        // null until setView has run.
        view.openBrowser(urlString, "");
    }

    @Override
    public void setRegisterResponse(UserLoginResponseBean responseBean) {
        // A reply without res is ignored whole, so even its errmsg is not shown.
        if (responseBean != null&&responseBean.res!=null) {
            if(!TextUtils.isEmpty(responseBean.errmsg)){
                registerView.showToast(responseBean.errmsg);
            }
            if (responseBean.res != null) {
                // Only a positive state stores the session and finishes the registration.
                if(responseBean.state> 0){
                    UserSession.getInstance().setUserInfo(responseBean.res);
                    // Reads the username back from the session just filled, so the saved name is
                    // the server's, not what the user typed.
                    AppPreferences.getInstance(view.getContext()).setLastUsername(UserSession.getInstance().getUserInfo().uname);
                    registerView.onRegisterDone();
                }
            }
        }
    }

    @Override
    public void setPhoneCodeResponse(UserLoginResponseBean responseBean) {
        if (responseBean != null) {
            if(!TextUtils.isEmpty(responseBean.errmsg)){
                registerView.showToast(responseBean.errmsg);
            }
        }
    }

    @Override
    public void thirdVerifyResponse(UserLoginResponseBean responseBean) {

    }

    @Override
    public void setCheckPhoneResponse(CheckUerResponse responseBean,String phone) {
        // The errmsg toast is shown before the state checks, so a rejected check still shows the
        // server's message.
        if (responseBean != null) {
            if(!TextUtils.isEmpty(responseBean.errmsg)){
                registerView.showToast(responseBean.errmsg);
            }
            if (responseBean.res != null) {
                if(responseBean.state > 0 ){
                    // res.state is a string parsed as an int and throws NumberFormatException if
                    // it is not numeric; only 0 starts the countdown and sends the code, so for
                    // example "1" leaves just the toast.
                    if(Integer.parseInt(responseBean.res.state) == 0){
                        registerView.startCountDown();
                        dataSupport.sendCode(phone);

                    }

                }
            }
        }
    }

    @Override
    public void netError(int... error) {
    }

}
