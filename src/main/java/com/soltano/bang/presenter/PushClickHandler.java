/*
 * Opens a screen when the user taps a push notification that carries a custom action. The trimmed
 * custom payload goes into a "url" extra, and KJApplication.showSplashOnPush picks the target:
 * SplashActivity when true, PushHandleActivity otherwise.
 */
package com.soltano.bang.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltano.bang.view.activity.PushHandleActivity;
import com.soltano.bang.view.activity.SplashActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 *@描述： Push 点击处理器
 */
class PushClickHandler extends UmengNotificationClickHandler {

    final KJApplication application;
    PushClickHandler(KJApplication application){
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(final Context context, UMessage msg) {
        // Surrounding whitespace is stripped, so " page " is passed on as "page".
        String custom = msg.custom.trim();
        if(KJApplication.showSplashOnPush){
            Intent intent = new Intent(KJApplication.getInstance(), SplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",custom);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is needed because both starts go through the application
            // context, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KJApplication.getInstance().startActivity(intent);
        }else{
            Intent intent = new Intent(KJApplication.getInstance(), PushHandleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",custom);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KJApplication.getInstance().startActivity(intent);
        }

    }
}
