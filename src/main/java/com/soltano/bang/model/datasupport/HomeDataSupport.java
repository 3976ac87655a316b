/*
 * Loads the home screen data and sends a user sign-in. Both are GET requests whose results go to
 * the HomeDataCallBack given at construction. Home data is accepted only when the server state is
 * positive; any other state is reported as a network error.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.HomeResponse;
import com.soltano.bang.model.bean.SignResponseBean;
import com.soltano.bang.model.dataaction.HomeDataAction;
import com.soltano.bang.model.datacallback.HomeDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * Home数据层数据的操作
 */
public class HomeDataSupport extends BaseDataSupport implements HomeDataAction {
    static final String TAG = HomeDataSupport.class.getName();

    HomeDataCallBack mCallBack;

    public HomeDataSupport(HomeDataCallBack callBack){
        this.mCallBack = callBack;
    }

    @Override
    public void init() {

    }

    /**
     * 加载主页的数据
     */
    @Override
    public void loadData() {
        OkHttpClientManager.get(new UrlConstant().EXERCISES_HOME, new OkHttpClientManager.ResultCallback<HomeResponse>() {
            @Override
            public void onError(Request request, Exception e) {
                if(mCallBack != null){
                    mCallBack.netError();
                }
            }

            @Override
            public void onResponse(HomeResponse response) {
                // A null response produces no callback at all, unlike a non-positive state, which
                // goes to netError. For example, state 1 reaches dataLoadOk, while state 0 or -1
                // calls netError.
                if(mCallBack != null && response != null) {
                    if (response.state > 0) {
                        mCallBack.dataLoadOk(response);
                    } else {
                        mCallBack.netError();
                    }
                }
            }
        },TAG);
    }

    /**
     * 用户签到操作
     */
    @Override
    public void doSign() {
        // The callback hears nothing when this request fails. Any response, a null one included,
        // goes to signInSucceed with no state check, so the callback must read the outcome from
        // the bean itself.
        OkHttpClientManager.get(new UrlConstant().USER_SIGN_ADD, new OkHttpClientManager.ResultCallback<SignResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(SignResponseBean response) {
                if(mCallBack != null){
                    mCallBack.signInSucceed(response);
                }
            }
        },TAG);
    }
}
