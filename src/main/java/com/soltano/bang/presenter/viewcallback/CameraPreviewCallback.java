/*
 * Forwards single camera preview frames to a Handler on request. requestPreview stores the target
 * Handler and message code. The next frame is then sent with the resolution's x and y as arg1 and
 * arg2 and the bytes as obj.
 */
package com.soltano.bang.presenter.viewcallback;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltano.bang.presenter.manager.CameraConfigManager;

/**
 * 相机预览回调
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigManager resolutionProvider;
    private Handler handler;
    private int message;

    public CameraPreviewCallback(CameraConfigManager resolutionProvider) {
        this.resolutionProvider = resolutionProvider;
    }

    public void requestPreview(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = resolutionProvider.getResolution();
        Handler thePreviewHandler = handler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(this.message, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Cleared only after a send, so a request stays pending through frames that arrive
            // before a resolution is known, and each request yields at most one message.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }
}
