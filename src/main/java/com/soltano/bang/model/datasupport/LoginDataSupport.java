/*
 * Sends login-related requests over OkHttpClientManager and forwards each parsed result to one
 * LoginDataCallBack held from construction. The requests are password login, third-party
 * registration, the learning-record list, a phone code and a level setting. Each method builds a
 * fresh parameter map and starts an asynchronous POST or GET tagged with TAG. Its anonymous
 * ResultCallback calls netError on failure or a method-specific callback on success, guarded by a
 * null check on the callback. setLevel is the exception: its handlers do nothing.
 * requestThirdRegister reads the bean passed to it, not mThirdAccoutBean, which is only exposed
 * through its getter.
 */
package com.soltano.bang.model.datasupport;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.LearnRecordRespsonse;
import com.soltano.bang.model.bean.ThirdAccoutBean;
import com.soltano.bang.model.bean.UserLoginResponseBean;
import com.soltano.bang.model.dataaction.LoginDataAction;
import com.soltano.bang.model.datacallback.LoginDataCallBack;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class LoginDataSupport extends BaseDataSupport implements LoginDataAction{
    /**
     * getName gives the fully qualified class name; it is passed to every request below as its
     * tag.
     */
    private static final String TAG = LoginDataSupport.class.getName();
        LoginDataCallBack mLoginDataCallBack;
        /**
         * Created eagerly, so getThirdAccoutBean never returns null for a freshly built instance.
         */
        private ThirdAccoutBean mThirdAccoutBean = new ThirdAccoutBean();

        public ThirdAccoutBean getThirdAccoutBean() {
            return mThirdAccoutBean;
        }

        public LoginDataSupport(LoginDataCallBack mainDataCallBack) {
            this.mLoginDataCallBack = mainDataCallBack;
        }
        @Override
        public void init() {

        }
        /**
         * Reads the installed package's version and manifest meta-data, then posts the credentials
         * to USER_LOGIN.
         */
        @Override
        public void login(String uName, String passWord) {
            int versionCode = 0;
            String versionName = "";
            ApplicationInfo appInfo = null;

            // A NameNotFoundException is only printed, so versionCode, versionName and appInfo
            // keep their initial values when the lookup fails.
            try {
                PackageManager manager = KJApplication.getInstance().getPackageManager();
                PackageInfo info = manager.getPackageInfo(KJApplication.getInstance().getPackageName(), 0);
                versionCode = info.versionCode;
                versionName = manager.getPackageInfo(KJApplication.getInstance().getPackageName(), 0).versionName;

                //获得更多信息
                appInfo = KJApplication.getInstance().getPackageManager().getApplicationInfo(KJApplication.getInstance().getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The channel comes from the manifest meta-data under the key UMENG_CHANNEL, which is
            // why appInfo is fetched with GET_META_DATA above.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            Map<String, String> postParams = new HashMap<>();
            postParams.put("uname", uName);
            postParams.put("passwd", passWord);
            // isbind is fixed at "0" for every password login, while uname and passwd are sent
            // exactly as the caller passed them.
            postParams.put("isbind", "0");
            OkHttpClientManager.post(new UrlConstant().USER_LOGIN, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (mLoginDataCallBack != null) {
                        mLoginDataCallBack.netError();
                    }
                }
                @Override
                public void onResponse(UserLoginResponseBean response) {
                    if (mLoginDataCallBack != null) {
                        mLoginDataCallBack.loginSuccess(response);
                    }
                }
            }, TAG, postParams);
        }
        @Override
        public void requestThirdRegister(ThirdAccoutBean bean) {
            Map<String, String> postParams = new HashMap<>();
            postParams.put("opentoken", bean.opentoken);
            postParams.put("openexptime", bean.openexptime);
            postParams.put("openid", bean.openid);
            postParams.put("opentype", bean.opentype);
            postParams.put("openuname", bean.openuname);
            postParams.put("openpic", bean.openpic);
            OkHttpClientManager.post(new UrlConstant().USER_LOGIN_OPEN, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    if (mLoginDataCallBack != null) {
                        mLoginDataCallBack.netError();
                    }
                }
                @Override
                public void onResponse(UserLoginResponseBean response) {
                    if (mLoginDataCallBack != null) {
                        mLoginDataCallBack.thirdVerifyResponse(response);
                    }
                }
            }, TAG, postParams);
        }

    /**
     * Fetches learning records with a parameterless GET to WORD_LEARN_GETLIST and hands the
     * LearnRecordRespsonse to setList.
     */
    @Override
    public void getList() {
        OkHttpClientManager.get(new UrlConstant().WORD_LEARN_GETLIST, new OkHttpClientManager.ResultCallback<LearnRecordRespsonse>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mLoginDataCallBack != null) {
                    mLoginDataCallBack.netError();
                }
            }
            @Override
            public void onResponse(LearnRecordRespsonse response) {
                if (mLoginDataCallBack != null) {
                    mLoginDataCallBack.setList(response);
                }
            }
        }, TAG);
    }

    @Override
    public void sendCode(String phone) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        OkHttpClientManager.post(new UrlConstant().PHONE_SENDCODE, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mLoginDataCallBack != null) {
                    mLoginDataCallBack.netError();
                }
            }
            @Override
            public void onResponse(UserLoginResponseBean response) {
                if (mLoginDataCallBack != null) {
                    mLoginDataCallBack.setPhoneCodeResponse(response);
                }
            }
        }, TAG, postParams);
    }

    @Override
    public void setLevel(String level) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("level", level);
        OkHttpClientManager.post(new UrlConstant().USER_LEVEL, new OkHttpClientManager.ResultCallback<UserLoginResponseBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UserLoginResponseBean response) {

            }
        }, TAG, postParams);
    }
}
