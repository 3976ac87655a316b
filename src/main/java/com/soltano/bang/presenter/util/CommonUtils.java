/*
 * Independent static Android helpers for unit conversion, network type detection, manifest
 * metadata, formatting, phone validation, soft keyboard control and pull-to-refresh header setup.
 * isNetworkAvailable depends on the exact strings returned by getNetworkType, and toPixels returns
 * dpToPx's result. No method keeps state between calls.
 */
package com.soltano.bang.presenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltano.bang.view.custom.PenRotateHeaderView;

import java.text.DecimalFormat;
import java.util.Locale;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 常用工具
 */
public class CommonUtils {

    public static int dpToPx(float dp, Context context) {
        // The int cast truncates toward zero; for example, 1.5 dp at density 1.5 gives 2.25 and
        // returns 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int toPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * 网络类型: "" 无网络, "2G" "3G" "4G", "wifi"
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and this guard keeps getActiveNetworkInfo from being
        // called on it.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline and returns the
        // empty string.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // A connection that is neither Wi-Fi nor mobile also returns "", so isNetworkAvailable
        // reports it as unavailable.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            // Any subtype not listed above, including unknown ones, is reported as 4G.
            default:
                return "4G";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // True for "wifi", "2G", "3G" or "4G"; false only when getNetworkType gives "".
        return !"".equals(getNetworkType(context));
    }

    /**
     * url最后一段, 如 http://a/b/c.apk -> c.apk
     */
    public static String getFileName(String url) {
        // With no slash, lastIndexOf returns -1 and the whole string comes back. A trailing slash
        // yields "". A query is kept, so a/b.apk?v=1 gives b.apk?v=1.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app has no meta-data bundle, when the key is absent, or when
            // the package lookup fails.
            return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 毫秒 -> mm:ss
     */
    public static String formatDuration(int millis) {
        // Integer division drops the sub-second part; 125999 ms gives 125 s, shown as 02:05.
        // Minutes are not capped, so 3600000 ms shows 60:00.
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 字节 -> 兆(数字部分)
     */
    public static String formatFileSize(long size) {
        // Divides by 1024 twice and keeps at most two decimals without a unit; 1572864 bytes gives
        // 1.5.
        return new DecimalFormat("0.##").format(size / 1024.0 / 1024.0);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, and then the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean isValidPhoneNumber(String phone) {
        // Needs exactly 11 digits, starting with 1 and then a digit from 3 to 9, such as
        // 13812345678. Spaces, a +86 prefix, or null all fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    /**
     * 延时delay毫秒后弹出/收起软键盘
     */
    public static void setSoftInputVisible(final EditText editText, final boolean visible, int delay) {
        // Posts to the view's message queue, so the keyboard change happens delay ms later on the
        // UI thread, after the view has had a chance to be laid out.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (visible) {
                    // Focus is requested first because the input method only attaches to a focused
                    // view.
                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }, delay);
    }

    /**
     * 下拉刷新使用铅笔头部
     */
    public static void setupRefreshHeader(Activity activity, PtrClassicFrameLayout frame) {
        // The header is wired to the frame, installed as its header view, and registered as a UI
        // handler so the frame reports pull and refresh events to it.
        PenRotateHeaderView header = new PenRotateHeaderView(activity);
        header.setUp(frame);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
    }
}
