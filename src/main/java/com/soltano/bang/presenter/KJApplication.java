/*
 * Starts app-wide services when the process launches and holds shared state that other classes
 * reach through getInstance: the device UUID, the push agent, the list of open activities and the
 * push-session flag. onCreate sets the instance and UUID before building the HTTP headers, then
 * queues a push registration. That registration's callback calls uploadDeviceInfo, which stores
 * the push registration id as the token, rebuilds the headers and posts the device details. The
 * startPushStat/stopPushStat pair and reportPush send usage counts to the PUSH_COUNT endpoint.
 */
package com.soltano.bang.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.presenter.manager.AppPreferences;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.soltano.bang.presenter.manager.UserSession;
import com.soltano.bang.presenter.receiver.NetworkChangeReceiver;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.presenter.util.DeviceUtil;
import com.soltano.bang.presenter.util.HashUtil;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.activity.LoginActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.squareup.okhttp.Headers;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class KJApplication extends Application {

    public static String TAG = KJApplication.class.getSimpleName();
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static KJApplication instance = null;
    /**
     * Filled once in onCreate from DeviceUtil; buildHeaders and uploadDeviceInfo use it for
     * KJ-UUID, for the uuid parameter and inside the hashed KJ-UKEY.
     */
    public static String deviceUuid = null;
    /**
     * PushRegisterHandler's case reads this value, so registration runs.
     */
    static final int MSG_REGISTER = 1001;
    /**
     * Filled by addActivity and emptied by removeActivity; finishAllActivities walks it in
     * insertion order.
     */
    private ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * Set by startPushStat and cleared by stopPushStat; stopPushStat only sends a report while it
     * is true.
     */
    protected boolean isPushSessionActive = false;
    /**
     * Package-private so PushRegisterHandler can call register on it and uploadDeviceInfo can read
     * the registration id; assigned in initPushAgent.
     */
    PushAgent pushAgent;
    private int state = 0;
    public int flag = 0;
    // 推送点击时是否经由启动页打开
    public static boolean showSplashOnPush = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first: getHeaders below reaches back through getInstance, and so do the push
        // handlers later.
        instance = this;
        //litepal
        LitePalApplication.initialize(this);

        // Needed before the header build, which puts deviceUuid in KJ-UUID and inside the KJ-UKEY
        // hash.
        deviceUuid = DeviceUtil.getUuid(this);
        ImageLoader.init(this);
        // These headers carry whatever token the preferences hold at launch; uploadDeviceInfo
        // rebuilds them once push registration yields a new token.
        OkHttpClientManager.getInstance().setHeaders(KJApplication.getInstance().getHeaders());
        //网络变化
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //友盟推送
        initPushAgent();
        //禁用默认的页面统计方式 避免重复统计
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void initPushAgent() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(true); // 打开调试模式
        pushAgent.setNotificationPlaySound(1);
        PushMessageHandler messageHandler=new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        PushClickHandler clickHandler=new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);
        // Registration is queued rather than called inline, so PushRegisterHandler runs it on the
        // main thread after onCreate returns. The handler is a field initializer, so it already
        // exists when this line runs.
        handler.sendEmptyMessage(MSG_REGISTER);
    }


    public static KJApplication getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity，并打开登录页
     */
    public void finishAllActivities() {
        int i = 0;
        for (Activity activity : activities) {
            // Only the first activity in the list launches LoginActivity, so the login page opens
            // once; every activity, including that first one, is then finished. With an empty list
            // nothing is started.
            if (i == 0) {
                activity.startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
            i++;
            activity.finish();
        }
    }

    public void resetToMain() {
        // Clears the stored user, then opens MainActivity with the extra "state" set to -10000.
        UserSession.getInstance().clearUser();
        Intent intent = new Intent(KJApplication.getInstance(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("state", -10000);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        KJApplication.getInstance().startActivity(intent);
    }

    /*
     * 构建header
     */
    public Headers buildHeaders(boolean contain_useragent) {
        int verCode = 0;
        String verName = null;
        ApplicationInfo appInfo = null;
        // If the package lookup fails, verCode stays 0 and verName stays null.
        try {
            verCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            verName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            appInfo = KJApplication.getInstance().getPackageManager()
                    .getApplicationInfo(KJApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // KJ-LEVEL defaults to "6" and becomes "4" only when the stored word-plan level, once
        // trimmed, equals "CET4". So " CET4 " gives "4", while "CET6", empty or null give "6".
        String LEVEL = "6";
        if (!TextUtils.isEmpty(WordPlanTableManager.getWordPlan("level"))
                && WordPlanTableManager.getWordPlan("level").trim().equals("CET4")) {
            LEVEL = "4";
        }

        // The KJ-UKEY value is the hash of app type "22", the OS release and the UUID joined with
        // no separator. For release "9" and UUID "abc" the input is "229abc". uploadDeviceInfo
        // builds the same value for its ukey parameter.
        String enCode = "22" + Build.VERSION.RELEASE + deviceUuid;
        enCode = HashUtil.hash(enCode);
        // The channel comes from the manifest meta-data key UMENG_CHANNEL.
        String channel = appInfo.metaData.getString("UMENG_CHANNEL");

        // KJ-TOKEN is read from AppPreferences on each call, so headers built before
        // uploadDeviceInfo stores a token differ from those built after it.
        Headers.Builder builder = new Headers.Builder().add("KJ-APPTYPE", "22").add("KJ-APPVERS", String.valueOf(verCode))
                .add("KJ-APPCHG", channel).add("KJ-APPVER", verName).add("KJ-SYSVER", Build.VERSION.RELEASE)
                .add("KJ-SYSDEV", Build.MODEL).add("KJ-UUID", deviceUuid).add("KJ-LEVEL", LEVEL).add("KJ-UKEY", enCode)
                .add("KJ-TOKEN", AppPreferences.getInstance(this).getToken());

        // This User-Agent text matches the one getUserAgent returns; change both together.
        if (contain_useragent) {
            builder.add("User-Agent",
                    "SoltaNoBang AipBot/1.0 (SoltaNoBang-Android/" + verName + "; android/" + Build.VERSION.RELEASE + "; "
                            + Build.MODEL + ")");

        }
        return builder.build();
    }

    public Headers getHeaders() {
        return buildHeaders(true);
    }

    public String getUserAgent() {
        String verName = null;
        try {
            verName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "SoltaNoBang AipBot/1.0 (SoltaNoBang-Android/" + verName + "; android/" + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    public void uploadDeviceInfo() {
        // Called from PushRegisterCallback.onSuccess; the registration id read here becomes the
        // stored token.
        String token = pushAgent.getRegistrationId();
        LogUtil.d("友盟推送:" + token);
        // 上传token 设备 用户信息
        AppPreferences.getInstance(KJApplication.getInstance()).setToken(token);
        // setToken must come first: getHeaders reads the token from AppPreferences, so this
        // rebuild puts the new value into KJ-TOKEN.
        OkHttpClientManager.getInstance().setHeaders(getHeaders());
        UserSession.getInstance().getUserInfo();

        String verName = null;
        try {
            verName = KJApplication.getInstance().getPackageManager()
                    .getPackageInfo(KJApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String enCode = "22" + Build.VERSION.RELEASE + deviceUuid;
        enCode = HashUtil.hash(enCode);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", deviceUuid);
        params.put("token", AppPreferences.getInstance(KJApplication.getInstance()).getToken());
        params.put("sysdev", Build.MODEL);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("appver", verName);
        params.put("apptype", "22");
        params.put("ukey", enCode);
        // appchg reads the same UMENG_CHANNEL meta-data as the KJ-APPCHG header, through
        // CommonUtils.
        params.put("appchg", CommonUtils.getMetaData(KJApplication.getInstance(), "UMENG_CHANNEL"));
        OkHttpClientManager.postAsync(new UrlConstant().USER_DEVICE_ADD, new DeviceAddCallback(this), KJApplication.TAG, params);

    }

    public void reportPush(String t, String id) {
        // uid falls back to 0 when no user is logged in or the uid is empty; otherwise the uid
        // string is parsed, so "123" is sent as "123".
        int uid = 0;
        if (UserSession.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUid())) {
            uid = Integer.parseInt(UserSession.getInstance().getUserInfo().getUid());
        }

        HashMap<String, String> params = new HashMap<>();
        // ct=push marks a push report; t goes out as sid, and tid is the same app type "22" used
        // in the headers.
        params.put("ct", "push");
        params.put("sid", t);
        params.put("uid", String.valueOf(uid));
        params.put("id", id);
        params.put("tid", "22");
        OkHttpClientManager.getAsync(new UrlConstant().PUSH_COUNT,
                new PushReportCallback(this), KJApplication.TAG, params);
    }


    public void stopPushStat() {
        if (isPushSessionActive) {
            // This is the time elapsed since the last recorded start, sent in whole seconds, so
            // 95,400 ms becomes 95.
            long time = System.currentTimeMillis() - AppPreferences.getInstance(this).getLogTime();
            int uid = 0;
            if (UserSession.getInstance().getUserInfo() != null
                    && !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUid())) {
                uid = Integer.parseInt(UserSession.getInstance().getUserInfo().getUid());
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("ct", "stop");
            params.put("tid", "22");
            params.put("uid", String.valueOf(uid));
            params.put("time", String.valueOf(time / 1000));

            OkHttpClientManager.getAsync(new UrlConstant().PUSH_COUNT,
                    new PushStopCallback(this), KJApplication.TAG, params);

        }
        // Cleared whether or not a report went out, so a second stop in a row sends nothing.
        isPushSessionActive = false;
    }

    public void startPushStat() {
        long time = System.currentTimeMillis() - AppPreferences.getInstance(this).getLogTime();
        // A start is reported only when no session is active and more than 30 seconds have passed
        // since the last recorded start. A skipped start leaves the log time unchanged, so the
        // next stop counts from the older start. For example, a start logged at 0 s and a stop at
        // 10 s sends 10; a start at 20 s is then skipped, and a stop at 50 s sends 50.
        if (!isPushSessionActive && time / 1000 > 30) {
            int uid = 0;
            if (UserSession.getInstance().getUserInfo() != null
                    && !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUid())) {
                uid = Integer.parseInt(UserSession.getInstance().getUserInfo().getUid());
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("ct", "start");
            params.put("tid", "22");
            params.put("uid", String.valueOf(uid));
            OkHttpClientManager.getAsync(new UrlConstant().PUSH_COUNT,
                    new PushStartCallback(this), KJApplication.TAG, params);
            //记录时间
            AppPreferences.getInstance(this).setLogTime(System.currentTimeMillis());
        }
        // Set even when the report was skipped, so the following stopPushStat still reports.
        isPushSessionActive = true;

    }


    /**
     * Created while the application object is constructed on the main thread, so registration
     * messages are handled there.
     */
    private Handler handler = new PushRegisterHandler(this);
}
