/*
 * Returns a per-install identifier. The first call generates a compact random UUID and stores it
 * in private preferences, and later calls read the same value back.
 */
package com.soltano.bang.presenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 设备标识: 首次生成后保存, 之后不变
 */
public class DeviceUtil {
    private static final String PREFS_NAME = "device";
    private static final String KEY_UUID = "uuid";

    public static String getUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        // A missing or empty stored value triggers generation. commit writes synchronously, so the
        // value is saved before it is returned.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidUtil.randomUuidCompact();
            preferences.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
