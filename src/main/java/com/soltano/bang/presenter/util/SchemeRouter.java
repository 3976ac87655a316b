/*
 * Routes a link string to an app screen through the navigator. Web addresses open in the in-app
 * browser; links that start with the app scheme prefix are split into parameters by parseQuery,
 * their act value picks a navigator call, and an optional id is first passed to reportPush.
 * Several actions check the login state and fall back to the login screen. Separate helpers open
 * an activity of the package in KAOYAN_PACKAGE or its download page, and start a word-list
 * download into the app's temp folder.
 */
package com.soltano.bang.presenter.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.datasupport.WordsDownloadDataSupport;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.manager.LoginManager;
import com.soltano.bang.view.AppNavigator;
import com.soltano.bang.view.activity.BrowserActivity;
import com.soltano.bang.view.activity.CaptureActivity;
import com.soltano.bang.view.activity.MainActivity;
import com.soltano.bang.view.fragment.CourseFragment;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

public class SchemeRouter {
    /**
     * Only a web address returns true; every scheme action, unknown action, failure and
     * unrecognised link returns false, so the result cannot tell a handled scheme link from a
     * rejected one.
     */
    public static boolean dispatchUrl(AppNavigator navigator, String url, BrowserActivity.ShareListener shareListener) {
        if (url == null) {
            Toast.makeText(KJApplication.getInstance(), "请检查应用跳转路径", Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean isH5Url = url.startsWith("http://") || url.startsWith("https://");
        boolean isKaoyanUrl = url.startsWith(AppConstants.SCHEME_PREFIX);

        if (isH5Url) {
            navigator.openBrowser(url, "");
            return true;
        }
        if (isKaoyanUrl) {
            // The whole remainder after the prefix is treated as the query, such as act=x&id=7; a
            // bare prefix only shows a coming-soon toast.
            String urlTemp = url.substring(AppConstants.SCHEME_PREFIX.length(), url.length());
            if (urlTemp.equals(AppConstants.EMPTY)) {
                Toast.makeText(KJApplication.getInstance(), "敬请期待", Toast.LENGTH_SHORT).show();
                return false;
            }
            HashMap<String, String> map = parseQuery(urlTemp);
            try {
                // parseQuery leaves values encoded, so each is decoded here; if no valid pair
                // exists the map is null, and a missing key makes the decode throw, both ending in
                // the catch below with a false result.
                String act = URLDecoder.decode(map.get("act"), "UTF-8").trim();
                //推送回报
                if (!TextUtils.isEmpty(map.get("id"))) {
                    String groupId = URLDecoder.decode(map.get("id"), "UTF-8").trim();
                    KJApplication.getInstance().reportPush("1", groupId);
                }
                if (AppConstants.ACTION_H5.equals(act)) {
                    String toUrl = URLDecoder.decode(map.get("url"), "UTF-8").trim();
                    navigator.openBrowser(toUrl, "");
                    return false;
                } else if (AppConstants.ACTION_WEB_LOGIN.equals(act)) {
                    Bundle bundle = new Bundle();
                    // Web login needs url, ukey and method; if one is missing the decode throws
                    // before the activity starts.
                    bundle.putString("url", URLDecoder.decode(map.get("url"), "UTF-8").trim());
                    bundle.putString("ukey", URLDecoder.decode(map.get("ukey"), "UTF-8").trim());
                    bundle.putString("method", URLDecoder.decode(map.get("method"), "UTF-8").trim());
                    navigator.startWebLoginActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_NATIVE_LOGIN.equals(act)) {
                    navigator.startLoginForResult(-1);
                    return false;
                } else if (AppConstants.ACTION_SCAN_QR_CODE.equals(act)) {
                    navigator.startCaptureActivity(null);
                    return false;
                } else if (AppConstants.ACTION_LISTEN_TEST.equals(act)) {
                    navigator.startListenListActivity();
                    return false;
                } else if (AppConstants.ACTION_MAIN_SPECIAL.equals(act)) {
                    Bundle bundle = new Bundle();
                    // The four main-screen actions differ only in the tab constant stored under
                    // MainActivity.TAG.
                    bundle.putInt(MainActivity.TAG, MainActivity.TAB_HOME);
                    navigator.startMainActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_COURSE.equals(act)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(MainActivity.TAG, MainActivity.TAB_COURSE);
                    navigator.startMainActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_FIND.equals(act)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(MainActivity.TAG, MainActivity.TAB_FIND);
                    navigator.startMainActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_MAIN_MINE.equals(act)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(MainActivity.TAG, MainActivity.TAB_MINE);
                    navigator.startMainActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_WORD.equals(act)) {
                    navigator.startWordMainActivity();
                    return false;
                } else if (AppConstants.ACTION_SHARE.equals(act)) {
                    // The share action is accepted but does nothing here.
                    return false;
                } else if (AppConstants.ACTION_PERSONAL_PROFILE.equals(act)) {
                    //个人信息
                    if (LoginManager.getInstance().isLoggedIn()) {
                        navigator.startPersonalProfileActivity();
                    } else {
                        navigator.startLoginForResult(-1);
                    }
                    return false;
                } else if (AppConstants.ACTION_SOLTANO_BEAN.equals(act)) {
                    //考吉豆
                    if (LoginManager.getInstance().isLoggedIn()) {
                        navigator.openBrowser(new UrlConstant().BEAN, "", 10);
                    } else {
                        navigator.startLoginForResult(-1);
                    }
                    return false;
                } else if (AppConstants.ACTION_COLLECTION.equals(act)) {
                    //收藏
                    if (LoginManager.getInstance().isLoggedIn()) {
                        navigator.startMineCollectionActivity();
                    } else {
                        navigator.startLoginForResult(-1);
                    }
                    return false;
                } else if (AppConstants.ACTION_INVITE.equals(act)) {
                    //邀请有奖
                    if (LoginManager.getInstance().isLoggedIn()) {
                        navigator.startInvitedActivity();
                    } else {
                        navigator.startLoginForResult(-1);
                    }
                    return false;
                } else if (AppConstants.ACTION_SCAN_QR_CODE_CLASS.equals(act)) {
                    Bundle bundle = new Bundle();
                    // Tagging the scanner with the course fragment's tag separates this scan from
                    // the plain scan action, which passes no bundle.
                    bundle.putString(CaptureActivity.TAG, CourseFragment.TAG);
                    navigator.startCaptureActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_LISTEN.equals(act)) {
                    navigator.startListeningExercises();
                    return false;
                } else if (AppConstants.ACTION_READ.equals(act)) {
                    navigator.startReadingExercises();
                    return false;
                } else if (AppConstants.ACTION_TRANSLATION.equals(act)) {
                    navigator.startTranslationExercises();
                    return false;
                } else if (AppConstants.ACTION_WRITING.equals(act)) {
                    navigator.startWritingExercises();
                    return false;
                } else if (AppConstants.ACTION_EXAMINATION_PAPER.equals(act)) {
                    navigator.startExercisesList();
                    return false;
                } else if (AppConstants.ACTION_COURSE_DETAIL.equals(act)) {
                    // Course detail and course purchase both read the jid parameter but store it
                    // under different bundle keys.
                    String groupId = URLDecoder.decode(map.get("jid"), "UTF-8").trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("Course_Detail_Id", groupId);
                    navigator.startCourseDetailActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_BUY_COURSE_DETAIL.equals(act)) {
                    String groupId = URLDecoder.decode(map.get("jid"), "UTF-8").trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("Course_Buy_Detail_Id", groupId);
                    navigator.startCourseBuyDetailActivity(bundle);
                    return false;
                } else if (AppConstants.ACTION_ADD_QUN.equals(act)) {
                    // Without a qqkey the action is silently ignored.
                    if (!TextUtils.isEmpty(map.get("qqkey"))) {
                        String qqKey = URLDecoder.decode(map.get("qqkey"), "UTF-8").trim();
                        navigator.joinQqGroup(qqKey);
                    }
                    return false;
                } else {
                    // An act value this build does not know asks the user to upgrade.
                    Toast.makeText(KJApplication.getInstance(), "请升级最新版本", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    private static void openKaoyanApp(String downloadUrl, AppNavigator navigator) {
        // Limiting the intent to one package and resolving it first means an activity starts only
        // if that package handles the link; when nothing resolves, the download page opens in the
        // browser.
        Intent intent = new Intent();
        Uri uri = Uri.parse(downloadUrl);
        intent.setData(uri);
        intent.setPackage(AppConstants.KAOYAN_PACKAGE);
        ComponentName componentName = intent.resolveActivity(KJApplication.getInstance().getPackageManager());
        if (componentName != null) {
            intent.setComponent(componentName);
            navigator.getContext().startActivity(intent);
        } else {
            navigator.openBrowser(UrlConstant.KAOYAN_DOWNLOADURL, "");
        }
    }

    public static void downloadWords(String downloadUrl) {
        WordsDownloadDataSupport downloadDataSupport = new WordsDownloadDataSupport();
        // The archive is saved as word.zip in a temp folder under the app directory.
        String wordsPath = FileUtils.getAppDir(KJApplication.getInstance())
                + File.separator + "temp" + File.separator;
        LogUtil.debug("下载地址" + downloadUrl);
        downloadDataSupport.startDownload(downloadUrl, wordsPath, "word.zip", "");
    }

    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> map = null;

        if (!TextUtils.isEmpty(url)) {
            // Splits on & and then on =, keeping only pairs with exactly two parts:
            // act=x&id=7&flag&a=b=c yields {act=x, id=7}, so = and & inside values must be
            // percent-encoded; a repeated key keeps its last value.
            String[] params = url.split("&");
            if (params != null && params.length >= 1) {
                map = new HashMap<String, String>();
                for (String param : params) {
                    String[] temp = param.split("=");
                    if (temp.length == 2) {
                        map.put(temp[0], temp[1]);
                    }
                }
                // Returns null rather than an empty map, both for empty input and when no pair
                // survives, so callers must check for null.
                if (map.size() == 0) {
                    map = null;
                }
            }
        }
        return map;
    }
}
