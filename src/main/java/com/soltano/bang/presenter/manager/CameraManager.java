/*
 * Tracks whether the camera is open and previewing, and forwards preview-frame requests to a
 * CameraPreviewCallback while both flags hold. The preview size comes from CameraConfigManager,
 * which reports a fixed 1280x720. The state-changing methods are synchronized, so open, close and
 * frame requests from different threads see consistent flags.
 */
package com.soltano.bang.presenter.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.soltano.bang.presenter.viewcallback.CameraPreviewCallback;

import java.io.IOException;

/**
 * 设备摄像头的替身(stand-in for the device camera): 只记录打开/关闭和预览状态, 分辨率固定,
 * 没有相机, 所以不会送来预览帧.
 */
public final class CameraManager {

    private final CameraConfigManager configManager;
    private final CameraPreviewCallback previewCallback;
    private boolean open;
    private boolean previewing;

    public CameraManager(Context context) {
        this.configManager = new CameraConfigManager(context);
        this.previewCallback = new CameraPreviewCallback(configManager);
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * 打开相机并把预览显示到 holder 上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A null holder fails with IOException and leaves the open flag unchanged.
        if (holder == null) {
            throw new IOException("No SurfaceHolder");
        }
        open = true;
    }

    public synchronized void closeDriver() {
        // Preview is stopped before the open flag is cleared, so closing also resets the preview
        // flag and hands the callback a null handler.
        stopPreview();
        open = false;
    }

    public synchronized void startPreview() {
        // Starting a preview before openDriver has no effect.
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
        previewCallback.requestPreview(null, 0);
    }

    /**
     * 下一帧预览交给 handler, message 为 Message.what
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Requests are dropped unless the camera is both open and previewing.
        if (open && previewing) {
            previewCallback.requestPreview(handler, message);
        }
    }

    public Point getCameraResolution() {
        return configManager.getResolution();
    }
}
