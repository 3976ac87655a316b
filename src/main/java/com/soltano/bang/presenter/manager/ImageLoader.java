/*
 * Wraps Glide to load URLs or resources into ImageViews, optionally with a placeholder and a
 * center-crop plus rounded-corner transform. It also reports the disk cache size and clears the
 * caches. init must run once before getInstance, which returns null until then. Only the
 * application context is kept, so the singleton does not hold on to an activity.
 */
package com.soltano.bang.presenter.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * 图片加载(Glide)
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ImageLoader(context.getApplicationContext());
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public void displayImage(ImageView imageView, String url, int placeholder) {
        // The placeholder doubles as the error image, so a failed load still shows it.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 圆角图片, radius为像素
     */
    public void displayImage(ImageView imageView, String url, int placeholder, int radius, int margin) {
        // Center crop runs first, so the corners are rounded on the already cropped bitmap.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundTransform(context, radius, margin)).into(imageView);
    }

    public void displayImage(ImageView imageView, int resId, int radius, int margin) {
        Glide.with(context).load(resId).transform(new CenterCrop(context), new RoundTransform(context, radius, margin))
                .into(imageView);
    }

    /**
     * This method and both loadImage overloads only forward to displayImage with the same
     * arguments.
     */
    public void displayImageWithPlaceholder(ImageView imageView, String url, int placeholder) {
        displayImage(imageView, url, placeholder);
    }

    public void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public void loadImage(ImageView imageView, String url, int placeholder) {
        displayImage(imageView, url, placeholder);
    }

    /**
     * 磁盘缓存大小(字节)
     */
    public long getCacheSize() {
        // Adds up the bytes of every file under Glide's photo cache folder; a null or missing
        // folder gives 0.
        return sizeOf(Glide.getPhotoCacheDir(context));
    }

    public void clearCache() {
        // Memory is cleared on the calling thread, which Glide requires to be the main thread. The
        // disk cache is cleared on a new thread because Glide forbids doing that on the main
        // thread.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null for an unreadable folder; such a folder adds nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 圆角
     */
    static class RoundTransform extends BitmapTransformation {
        private final int radius;
        private final int margin;

        RoundTransform(Context context, int radius, int margin) {
            super(context);
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // The output keeps the source size whatever outWidth and outHeight say. A pooled
            // bitmap is reused when one is available, otherwise a new one is created.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rounded rectangle is inset by margin on every side, leaving that border undrawn.
            // For example, a 100x100 source with margin 5 and radius 10 fills 5 to 95 on each
            // axis, with corners of radius 10.
            new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached results by this id, so different radius or margin values are
            // cached separately.
            return "RoundTransform(" + radius + "," + margin + ")";
        }
    }

    /**
     * 圆形封面
     */
    public static class PicTransform extends BitmapTransformation {

        public PicTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Crops the centered square of the shorter side. A 200x100 source gives size 100, x 50
            // and y 0, then a circle of radius 50.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // A constant id is enough because the output depends only on the source.
            return "PicTransform";
        }
    }
}
