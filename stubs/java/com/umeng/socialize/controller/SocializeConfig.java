// Stand-in for the Umeng socialize SDK (not served): a service's config (sso handlers, platforms, share listeners).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    final List<UMSsoHandler> ssoHandlers = new ArrayList<>();
    final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();
    SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN};

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.remove(getSsoHandler(handler.getRequestCode()));
        ssoHandlers.add(handler);
    }

    /**
     * Empty in this stub, whereas the real config turns off the SDK's toast prompts.
     */
    public void closeToast() {
    }

    public void cleanListeners() {
        listeners.clear();
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }
}
