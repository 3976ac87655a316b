/*
 * Draws a pull-to-refresh pencil: a bitmap that moves down and turns from -90° toward 40° as pull
 * progress grows, with a caption underneath, all shifted by the pull offset. During refresh, start
 * runs a PencilAnimation on the host view that slides the pencil sideways and draws a gray line
 * behind it; stop clears that and resets progress. Each setter invalidates both the host view and
 * the drawable, so draw always reads the latest progress, offset, distance and direction.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.soltano.bang.R;

public class PencilLoadingDrawable extends Drawable implements Animatable {

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final float FACTOR_0_3 = 0.3f;
    private static final float FACTOR_0_65 = 0.65f;
    private static final float FACTOR_1_05 = 1.05f;
    private static final float FACTOR_0_22 = 0.22f;
    private static final float FACTOR_1_2 = 1.2f;
    private static final float FACTOR_1_3 = 1.3f;
    private static final float FACTOR_0_75 = 0.75f;
    private static final float FACTOR_1_5 = 1.5f;

    /**
     * Length of one pass; with REVERSE repeats, one back-and-forth cycle takes 1000 ms.
     */
    public static final int DURATION_MS = 500;
    private float startX;
    private float startY;
    private Context context;


    // 笔水平移动的最大距离
    int maxOffset = 60;
    private Bitmap pencilBitmap;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    /**
     * 背景高度
     */
    private int pencilHeight;
    private int screenWidth;
    /**
     * 下拉的进度
     */
    private float progress = 0;
    /**
     * 旋转的进度
     */
    private float rotationProgress = 0.0f;
    /**
     * Horizontal shift of the pencil from startX, and the length of the line drawn behind it.
     */
    private float distance = 0;
    private float swing = 0f;

    /**
     * 下拉到的高度
     */
    private int offset;
    /**
     * Switches draw between the fixed 40° refresh pose and the pull-driven rotation, and enables
     * the line.
     */
    private boolean animating = false;//标记动画是否进行中
    private Animation animation;
    private Matrix matrix;
    private View view;
    boolean forward = true;
    boolean moving = true;

    private boolean hideText = false;
    private String text = "";

    public PencilLoadingDrawable(Context context, View view) {
        this.context = context;
        this.view = view;
        matrix = new Matrix();
        // The bitmap must load before initMetrics, which uses bitmapWidth to center the pencil
        // horizontally.
        this.loadBitmap();
        this.initMetrics();
        this.initAnimation();
    }


    private Context getContext() {
        return context;
    }

    private void initMetrics() {
        // PtrLocalDisplay is initialised so dp2px can convert 80 dp for this display.
        in.srain.cube.views.ptr.util.PtrLocalDisplay.init(context);
        this.pencilHeight = in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(80f);
        // startX = screenWidth / 2 - bitmapWidth / 2 with integer halving of the width; a 1080 px
        // screen and 75 px bitmap give 540 - 37 = 503.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // 初始的X坐标，使图片水平居中
        this.startX = screenWidth * 0.5F - bitmapWidth / 2;
        // 初始的Y坐标
        this.startY = pencilHeight * 0.5F;
        // 偏移的像素
        this.offset = 0;
    }

    private void loadBitmap() {
        pencilBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.xuetang_pencil);
        bitmapHeight = pencilBitmap.getHeight();
        bitmapWidth = pencilBitmap.getWidth();
    }

    public void setOffset(int i) {
        this.offset = i;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring the canvas keeps the translation out of later drawing.
        int left = canvas.save();
        // 根据下拉偏移量平移画布
        canvas.translate(0, pencilHeight - offset);
        this.drawPencil(canvas);
        if (!hideText) {
            this.drawText(canvas);
        }
        canvas.restoreToCount(left);
    }

    private void drawText(Canvas canvas) {
        float percent;
        // Progress past 1 is damped to a tenth of its excess: progress 2 gives (2 + 9) / 10 = 1.1.
        if (this.progress <= 1f) {
            percent = this.progress;
        } else {
            percent = (this.progress + 9) / 10;
        }
        int x = screenWidth / 2;
        // The caption baseline sits one bitmap height below the pencil's travel, and the text is
        // centered by its measured width.
        float y = bitmapHeight + pencilHeight * percent;
        Paint rl = new Paint();
        rl.setColor(context.getResources().getColor(R.color.gray_aaaaa));
        rl.setTextSize(36);
        canvas.drawText(text, x - (rl.measureText(text) / 2), y, rl);
    }

    private void drawPencil(Canvas canvas) {
        final Matrix matrix = this.matrix;
        matrix.reset();
        float percent;
        // 下拉超过1后放缓移动
        if (this.progress <= 1f) {
            percent = this.progress;
        } else {
            percent = (this.progress + 9) / 10;
        }
        final float x;
        if (forward) {
            x = startX + distance;
        } else {
            // On the return pass the pencil is drawn maxOffset / 3 pixels further left, 20 with
            // maxOffset 60.
            x = startX + distance - maxOffset / 3;
        }
        final float y = percent * pencilHeight - 50;
        Log.e("offsetx", x + "");
        Log.e("mDistance", distance + "");
        // 移动到最终的位置
        matrix.postTranslate(x, y);
        final float centerX = x + bitmapWidth / 2;
        final float centerY = y + bitmapHeight / 2;
        // Outside refresh the angle is -90 + rotationProgress × 130, capped at 40: progress 0
        // gives -90, 0.5 gives -25, 1 gives 40.
        float v = -90f;
        float angle;
        if (animating) {
            // 动画进行时旋转角度固定为40度
            float swingAngle = (forward ? 1 : -1) * 40;
            angle = 40.0f;
        } else {
            float initialOrientation = rotationProgress * 130f;
            angle = v + initialOrientation;
            if (angle > 40) {
                angle = 40f;
            }
        }
        // Rotation is applied after the translation, around the bitmap's center in canvas
        // coordinates.
        matrix.postRotate(angle, centerX, centerY);
        canvas.drawBitmap(pencilBitmap, matrix, null);
        // A 5 px line runs from startX to startX + distance, 16 px above the unrotated bitmap's
        // bottom edge; with distance 0 it is empty.
        final int lineY = (int) centerY + bitmapHeight / 2 - 16;
        final Rect lineRect = new Rect((int) startX, lineY, (int) (startX + distance), lineY + 5);
        if (animating) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffd4d4d4"));
            canvas.drawRect(lineRect, paint);
        }
    }

    /**
     * 设置下拉进度，同时更新旋转进度
     *
     * @param progress 下拉进度
     */
    public void setProgress(float progress) {
        this.progress = progress;
        setRotationProgress(progress);
    }

    /**
     * set rotation
     *
     * @param rotationProgress 旋转进度
     */
    public void setRotationProgress(float rotationProgress) {
        this.rotationProgress = rotationProgress;
        // The animation runs on the host view, so it is invalidated too, not only the drawable.
        view.invalidate();
        invalidateSelf();
    }


    public void setDistance(float distance) {
        this.distance = distance;
        view.invalidate();
        invalidateSelf();
    }

    public void setSwing(float swing) {
        this.swing = swing;
        view.invalidate();
        invalidateSelf();
    }

    /**
     * distance is not cleared here; stop zeroes it before calling reset.
     */
    public void reset() {
        setProgress(0);
        setRotationProgress(0);
        forward = true;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
        // Resetting first makes each start begin at time 0 on a forward pass.
        animation.reset();
        animating = true;
        // 开始动画
        view.startAnimation(animation);
    }

    @Override
    public void stop() {
        // 停止动画
        view.clearAnimation();
        animating = false;
        distance = 0;
        reset();
    }

    private void initAnimation() {
        animation = new PencilAnimation(this);
        // Infinite REVERSE repeats make time go 0 to 1 then 1 to 0, which PencilAnimation reads to
        // tell direction.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(linearInterpolator);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(DURATION_MS);
    }

    public int getPencilHeight() {
        return pencilHeight;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The bottom is ignored; bounds are always 300 px tall from top.
        super.setBounds(left, top, right, top + 300);
    }

    /**
     * No invalidation here; the caption appears on the next draw.
     */
    public void setText(String s) {
        text = s;
    }

    public void setHideText(boolean hideText) {
        this.hideText = hideText;
    }
}
