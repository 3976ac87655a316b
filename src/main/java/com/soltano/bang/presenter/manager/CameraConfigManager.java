package com.soltano.bang.presenter.manager;

import android.content.Context;
import android.graphics.Point;

/**
 * 设备摄像头的替身(stand-in for the device camera): 不读取相机参数, 预览分辨率固定为横屏 1280x720.
 */
public final class CameraConfigManager {

    private final Context context;
    private final Point resolution = new Point(1280, 720);

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    /**
     * 相机预览分辨率(横屏, x 为宽)
     */
    public Point getResolution() {
        return resolution;
    }
}
