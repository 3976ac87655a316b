/*
 * Converts image Uris to file paths and builds crop Intents. getPath asks the media provider for
 * its data column on content Uris and otherwise uses the Uri's path. buildCropIntent only
 * assembles extras, and the caller starts it.
 */
package com.soltano.bang.presenter.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径与裁剪
 */
public class ImageUtil {

    /**
     * file:// 直接取路径, content:// 查询媒体库的_data列
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is requested. query may return null, and the next check
                // handles that.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Returns the first row's path. A null cursor or an empty result falls through
                    // to uri.getPath().
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Runs on every exit, including the early return above, so the cursor is always
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // For a file Uri this is the file path. For a content Uri that produced no row, it is only
        // the Uri's path part.
        return uri.getPath();
    }

    /**
     * 系统裁剪, 结果写入outputUri
     */
    public static Intent buildCropIntent(Context context, Uri uri, int aspectX, int aspectY, int outputX, int outputY,
                                         Uri outputUri) {
        // This implicit action may have no handler on a device, so starting it can throw
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Read permission lets the cropping app open a content Uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // With return-data false, the cropped image is written to outputUri rather than returned
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
