/*
 * Runs a camera preview that scans codes and routes the decoded text. onResume builds a
 * CameraManager. Once the preview surface exists, initCamera opens the driver, creates a
 * CaptureActivityHandler and maps the on-screen crop box to camera coordinates in framingRect.
 * When a decode arrives, handleDecode stores the frame size and raw text in the bundle,
 * URL-decodes the text, finishes the activity and passes the decoded string to SchemeRouter.
 * hasSurface, set by surfaceCreated and cleared by surfaceDestroyed, decides whether onResume
 * opens the camera at once or waits for the surface callback.
 */
package com.soltano.bang.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.soltano.bang.R;
import com.soltano.bang.presenter.capture.CaptureActivityHandler;
import com.soltano.bang.presenter.capture.InactivityTimer;
import com.soltano.bang.presenter.manager.AmbientLightManager;
import com.soltano.bang.presenter.manager.CameraManager;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.view.AppNavigator;
import com.soltano.rm.NavigationHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Opens the camera to scan a code; the decoded text is URL-decoded and dispatched.
 */
@SuppressWarnings("deprecation")
// camera APIs
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    public static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;
    private AmbientLightManager lightManager;
    /**
     * Null until initCamera creates the handler, and null again after onPause.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private SurfaceView surfaceView = null;
    private RelativeLayout container;
    private RelativeLayout cropView;
    private ImageView scanLine;
    private TextView topMaskView;
    /**
     * Null until initCrop succeeds inside initCamera; handleDecode and getFramingRect read it.
     */
    private Rect framingRect = null;
    /**
     * Records whether the preview surface is alive across pause and resume, since the surface can
     * outlive onPause.
     */
    private boolean hasSurface = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        container = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);

        inactivityTimer = new InactivityTimer(this);
        lightManager = new AmbientLightManager(this);

        // Moves the scan line from the top of its parent down to 90 percent of the parent's
        // height. Each pass takes 4500 ms, and a repeat count of -1 repeats it forever, restarting
        // from the top each time.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        topMaskView = (TextView) findViewById(R.id.capture_mask_top);

        // The title-bar back arrow finishes the activity directly, while the system back key goes
        // through onBackPressed.
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*
        * 改变扫描提示的字样颜色
        * */
    private void setColoredText(TextView textView, String str1, String str2, String str3) {

        // Colours str1 and str3 white and str2 with #ff42b770. The spans cover [0, len1), [len1,
        // len1+len2) and [len1+len2, end); for "a", "bc", "d" they are [0,1), [1,3) and [3,4).
        // EXCLUSIVE_EXCLUSIVE stops each span from growing over text inserted at its edges.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffffff"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff42b770"));
        SpannableStringBuilder builder = new SpannableStringBuilder(str1 + str2 + str3);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#ffffffff"));
        builder.setSpan(blackSpan, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan1, str1.length() + str2.length(), str1.length() + str2.length() + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the camera driver, so each resume builds a new manager. It also clears
        // the handler so that initCamera creates a fresh one.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;

        if (hasSurface) {
            // The surface already exists, so init the camera directly.
            initCamera(surfaceView.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceView.getHolder().addCallback(this);
        }
        // Restarts the inactivity timer that onPause stopped.
        inactivityTimer.onResume();
        //友盟
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("扫码");
    }

    @Override
    protected void onPause() {
        // The handler quits before the driver closes, so no decode or preview message can reach a
        // camera that is already released.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        lightManager.close();
        cameraManager.closeDriver();
        // The callback is removed only when no surface exists. If the surface is still alive, the
        // callback stays registered so a later surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("扫码");
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag guard makes a repeated surfaceCreated call a no-op, so the camera is not opened
        // twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume installs the callback and waits for a new
        // surface instead of opening the camera on a dead one.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    /**
     * Reads framingRect, which initCrop sets in initCamera. If URL decoding throws
     * UnsupportedEncodingException, output stays empty and that empty string is dispatched.
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Resets the inactivity timer and stops the ambient light manager before the screen is
        // left.
        inactivityTimer.onActivity();
        lightManager.stop();
        bundle.putInt("width", framingRect.width());
        bundle.putInt("height", framingRect.height());
        bundle.putString("result", rawResult.getText());
        String output = "";
        try {
             output = URLDecoder.decode(rawResult.getText(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        LogUtil.log("输出:"+output);
        // The activity finishes before dispatching, so the scanner is not left on the back stack;
        // the AppNavigator is still built on this finishing activity.
        finish();
        SchemeRouter.dispatchUrl(new AppNavigator(this), output, null);


    }

    /**
     * onResume nulls captureHandler, so a new handler is created once per resume. initCrop runs
     * only after openDriver, because it needs the camera resolution. Any IOException or
     * RuntimeException, including those thrown by initCrop, ends in the error dialog.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            // If a late surface callback arrives while the camera is already open, initCamera
            // returns without creating a second handler.
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);

            showCameraErrorDialog();
        }
    }

    /**
     * The OK button and cancelling the dialog both finish the activity, so the user never stays on
     * a scanner without a camera.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("请允许考级帮访问摄像头并稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.show();

    }

    /**
     * Does nothing when captureHandler is null, that is, before initCamera has run or after
     * onPause.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * The camera resolution is landscape, so the screen width maps onto the camera's y size and
     * the screen height onto its x size. Example: camera 1920x1080, container 720x1280, crop box
     * 480x480 at left 120 and top 300 gives width 1080*480/720=720, height 1920*480/1280=720,
     * x=120*1080/720=180 and y=300*1920/1280=450, so the rect is (180,450,900,1170).
     */
    private void initCrop() {
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;
        //1.获取截取框左上角的绝对位置
        int[] location = new int[2];
        cropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow counts from the window top, status bar included, so the bar's height
        // is subtracted.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        //获取容器的长宽
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();

        // Map the crop box from container coordinates to camera coordinates
        int width = cameraHeight * cropWidth / containerWidth;
        int height = cameraWidth * cropHeight / containerHeight;
        int x = cropLeft * cameraHeight / containerWidth;
        int y = cropTop * cameraWidth / containerHeight;

        framingRect = new Rect(x, y, x + width, y + height);

    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection. Any failure is
     * caught and the method returns 0, which leaves cropTop uncorrected.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
             Class<?> localClass = Class.forName("com.android.internal.R$dimen");
             Object localObject = localClass.newInstance();
             int id = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
             int height = getResources().getDimensionPixelSize(id);
            result = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back leaves through NavigationHelper.back instead of the default Activity behaviour.
     */
    @Override
    public void onBackPressed() {
        NavigationHelper.back(this);
    }
}
