// Stand-in for the Bokecc video SDK (not served): the local DRM relay is not needed for plain
// streams; start/stop only hand out and drop a port number.
package com.bokecc.sdk.mobile.drm;

public class DRMServer {

    private int port;

    public void start() {
        port = 19190;
    }

    public void stop() {
        port = 0;
    }

    public int getPort() {
        return port;
    }
}
