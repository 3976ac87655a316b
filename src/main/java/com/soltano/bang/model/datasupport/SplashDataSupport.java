/*
 * Issues three GET requests for the splash screen (user info, start page and word download), each
 * against a url read from a new UrlConstant. Each parsed bean is forwarded to the
 * SplashDataCallBack passed to the constructor. Only requestUserInfo reports failures, through
 * netError; the other two ignore errors, so their callbacks run only on success. Responses are
 * forwarded without any state or null check.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.StartPageReponseBean;
import com.soltano.bang.model.bean.StartUpResponseBean;
import com.soltano.bang.model.bean.UserInfoBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.bean.WordDownloadReponseBean;
import com.soltano.bang.model.dataaction.SplashDataAction;
import com.soltano.bang.model.datacallback.SplashDataCallBack;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 跟新数据接口的实现类
 */
public class SplashDataSupport extends BaseDataSupport implements SplashDataAction {
    public static final String TAG = SplashDataSupport.class.getSimpleName();

    /**
     * Used without a null check in every handler, so the constructor argument must be non-null
     * before any request is made.
     */
    SplashDataCallBack mSplashDataCallBack;

    private StartUpResponseBean mStartUpResponseBean;

    public SplashDataSupport(SplashDataCallBack mRegistDataCallBack) {
        this.mSplashDataCallBack = mRegistDataCallBack;
    }

    @Override
    public void init() {

    }

    @Override
    public void getStartUpdata(String code) {

    }

    @Override
    public void getUpdate() {

    }

    @Override
    public UserInfoBean getUserInfo() {
        return null;
    }

    @Override
    public void cancleRequest() {

    }

    @Override
    public void requestUserInfo() {
        String url = new UrlConstant().PUSH_INFO;
        // The reply is parsed as UserLoginResponseBean and passed on whole to setUserInfoResponse,
        // so the caller has to read its state itself.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mSplashDataCallBack.netError();
            }

            @Override
            public void onResponse(UserLoginResponseBean loginResponse) {
                mSplashDataCallBack.setUserInfoResponse(loginResponse);
            }
        }, TAG);

    }

    @Override
    public void sendLog(int cnt) {

    }

    @Override
    public void sendAdLog(int aid, int status) {

    }

    @Override
    public void getStartPage() {

        String url = new UrlConstant().TOOL_START;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StartPageReponseBean>() {

            // Failures are dropped here, so on a network error setStartPage is never called and
            // the caller gets no signal.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(StartPageReponseBean response) {
                mSplashDataCallBack.setStartPage(response);
            }
        }, TAG);

    }

    @Override
    public void getWordDownload() {

        String url = new UrlConstant().WORD_DOWN;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<WordDownloadReponseBean>() {

            // As in getStartPage, an error leaves setWordDownload uncalled and gives no other
            // notice.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(WordDownloadReponseBean response) {
                mSplashDataCallBack.setWordDownload(response);
            }
        }, TAG);

    }

}
