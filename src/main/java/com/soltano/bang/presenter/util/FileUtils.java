/*
 * Resolves the app's data and cache directories, preferring external app-specific storage and
 * falling back to internal storage when it is unavailable, and reads whole files as UTF-8 text.
 * getRootDir and getAppDataDir both return getAppDir's path, and readFileToString returns
 * readFile's result.
 */
package com.soltano.bang.presenter.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用目录与文件读取. 应用只有一个数据目录: 外部私有目录, 没有时用内部目录.
 */
public class FileUtils {

    public static String getAppDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used in that case.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootDir(Context context) {
        return getAppDir(context);
    }

    public static String getAppDataDir(Context context) {
        return getAppDir(context);
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读出整个文件(UTF-8), 失败返回null
     */
    public static String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are gathered first and decoded once, so a multi-byte character split
            // across two 8192-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when the open fails, so close is skipped.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFileToString(String path) {
        return readFile(path);
    }
}
