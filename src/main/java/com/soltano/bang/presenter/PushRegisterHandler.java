/*
 * Runs push registration on the main thread: when KJApplication queues MSG_REGISTER, this handler
 * calls register on the application's push agent with a PushRegisterCallback.
 */
package com.soltano.bang.presenter;

import android.os.Handler;
import android.os.Message;

/**
 *类描述： 主线程注册
 */
class PushRegisterHandler extends Handler {
    final KJApplication app;

    PushRegisterHandler(KJApplication app) {
        this.app = app;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Other what values are ignored.
            case KJApplication.MSG_REGISTER:

                // Exceptions from register are printed and swallowed, so startup continues without
                // push.
                try {
                    app.pushAgent.register(new PushRegisterCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
