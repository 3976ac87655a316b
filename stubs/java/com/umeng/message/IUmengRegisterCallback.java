// Stand-in for the Umeng push SDK (not served): the registration callback PushAgent.register answers.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String registrationId);

    void onFailure(String code, String message);
}
