// Stand-in for the Umeng socialize SDK (not served): no share panel and no OAuth host apps. openShare
// completes at once with code 200 on the first configured platform; doOauthVerify and getPlatformInfo
// hand back an identity derived from the platform (uid "qq-stub-user" ...) so the app's own login runs.
// Results are posted on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.soltano.bang.model.UrlConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private final Handler main = new Handler(Looper.getMainLooper());

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        config.listeners.add(listener);
    }

    public void openShare(Activity activity, boolean forceLogin) {
        // When no platforms are set, the stub falls back to WEIXIN; the real service would show a
        // panel for the user to pick a platform.
        final SHARE_MEDIA platform = config.platforms.length > 0 ? config.platforms[0] : SHARE_MEDIA.WEIXIN;
        final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>(config.listeners);
        for (SocializeListeners.SnsPostListener listener : listeners) {
            listener.onStart();
        }
        main.post(() -> {
            for (SocializeListeners.SnsPostListener listener : listeners) {
                listener.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        final Bundle value = new Bundle();
        value.putString("uid", uid(platform));
        value.putString("openid", uid(platform));
        value.putString("access_token", "stub-token-" + uid(platform));
        value.putString("expires_in", "7776000");
        main.post(() -> listener.onComplete(value, platform));
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        final Map<String, Object> info = new HashMap<>();
        info.put("uid", uid(platform));
        info.put("openid", uid(platform));
        info.put("screen_name", platform.name().toLowerCase() + "用户");
        info.put("profile_image_url", UrlConstant.CDN + "avatar/" + platform.name().toLowerCase() + ".png");
        main.post(() -> listener.onComplete(200, info));
    }

    private static String uid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase() + "-stub-user";
    }
}
