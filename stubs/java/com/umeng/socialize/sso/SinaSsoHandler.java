// Stand-in for the Umeng socialize SDK (not served): Sina Weibo SSO handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(0x5e01);
    }
}
