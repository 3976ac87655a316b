/*
 * back just finishes the given activity; initialize ignores its context and does nothing.
 */
package com.soltano.rm;

import android.app.Activity;
import android.content.Context;

/**
 * 页面返回
 */
public class NavigationHelper {

    public static void initialize(Context context) {
    }

    public static void back(Activity activity) {
        activity.finish();
    }
}
