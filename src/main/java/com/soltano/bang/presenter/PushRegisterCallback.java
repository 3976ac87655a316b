/*
 * Receives the result of the Umeng push registration started by PushRegisterHandler; on success it
 * has the application upload its device info.
 */
package com.soltano.bang.presenter;

import com.umeng.message.IUmengRegisterCallback;

/**
 *友盟推送注册回调
 */
class PushRegisterCallback implements IUmengRegisterCallback {
    final PushRegisterHandler handler;

    PushRegisterCallback(PushRegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String token) { // 注册成功会返回device token
        // uploadDeviceInfo reads the registration id from the push agent itself rather than using
        // token.
        handler.app.uploadDeviceInfo();
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
