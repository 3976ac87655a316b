package com.soltano.bang.presenter.manager;

import android.content.Context;

/**
 * 设备光线传感器/闪光灯的替身(stand-in for the device camera's light sensor): 没有注册传感器监听,
 * stop/close 无需释放任何东西.
 */
public final class AmbientLightManager {

    private final Context context;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void stop() {
    }

    public void close() {
        stop();
    }
}
