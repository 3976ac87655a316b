/*
 * Keeps the app's persistent settings in one private SharedPreferences file named "soltano": the
 * login token, last username, stored times, guide counters, word-download state and cached string
 * data. The first getInstance call opens that file and a single editor, and holds both in static
 * fields. Every getter reads the file directly, and every setter puts one key through that shared
 * editor. Boolean flags default to false, and their setters can only switch them on; only
 * init-words can be cleared again. The paid flag is stored per user by appending the current uid
 * from UserSession to its key.
 */
package com.soltano.bang.presenter.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper over the private "soltano" preferences file. Every setter writes through one
 * shared editor and commits synchronously on the calling thread.
 */
public class AppPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These string values are the key names on disk; editing one leaves any value saved under the
     * old name unreachable.
     */
    public static final String KEY_SHOW_WORDS = "show_wrods";
    public static final String KEY_PAY_FO_WORDS = "pay_fo_words";
    public static final String KEY_FO_WORD_CLASS_ID = "fo_word_class_id";
    public static final String KEY_DT_UPGRADE = "dt_upgrade";
    public static final String KEY_INIT_WORDS = "init_wrods";
    public static final String KEY_LAST_USERNAME = "last_username";
    public static final String KEY_LOG_TIME = "log_time";
    public static final String KEY_CURRENT_TIME = "current_time";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_WORD_DOWNLOAD_FMD5 = "word_download_fmd5";
    public static final String KEY_SHOW_GUIDE = "show_guide";
    public static final String KEY_OVERRIDE_GUIDE = "override_guide";
    public static final String KEY_HOME_DATA = "home_data";
    public static final String KEY_LEARN_WORDS = "learn_words";
    private static final String PREFS_NAME = "soltano";
    private static final String KEY_DOWN_SPEED = "down_speed";
    private static final String KEY_DOWN_STATUS = "down_status";
    private static final String KEY_WORD_VERSION = "word_version";
    private static final String KEY_WORDS = "words";
    /**
     * Both are null until the first getInstance call, so a getter or setter used before then
     * throws NullPointerException.
     */
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance that
     * another thread published.
     */
    private static volatile AppPreferences instance = null;
    /**
     * getWordDownloadFmd5 returns this until a checksum has been stored; it is public and not
     * final, so other code can replace it.
     */
    public static String DEFAULT_DOWNLOAD_MD5 = "0f73508405a3a2277c1c2b4f18b63be3";

    private AppPreferences() {

    }

    /**
     * Double-checked locking: only the first call creates the instance and uses the context, and
     * later calls ignore their argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                    preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    preferences.registerOnSharedPreferenceChangeListener(instance);
                }
            }
        }
        return instance;
    }

    public void setToken(String token){
        // Because commit() has finished the write before this returns, a getToken call right after
        // it already sees the new value.
        editor.putString(KEY_TOKEN, token).commit();
    }

    public String getToken(){
        // An empty string is the result when no token has been stored.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setDownStatus(String downStatus) {
        editor.putString(KEY_DOWN_STATUS, downStatus).commit();
    }

    public String getDownStatus() {
        return preferences.getString(KEY_DOWN_STATUS, "");
    }

    public boolean isShowWords() {
        return preferences.getBoolean(KEY_SHOW_WORDS, false);
    }

    public void setShowWords() {
        editor.putBoolean(KEY_SHOW_WORDS, true).commit();
    }

    public boolean isPayFoWords() {
        // The key carries the uid, so uid 42 reads "pay_fo_words42" and each account has its own
        // flag; with no saved user, getUserInfo supplies a new bean and that bean's uid is used.
        return preferences.getBoolean(KEY_PAY_FO_WORDS + UserSession.getInstance().getUserInfo().uid, false);
    }

    public void setPayFoWords() {
        editor.putBoolean(KEY_PAY_FO_WORDS + UserSession.getInstance().getUserInfo().uid, true).commit();
    }

    public void setFoWordClassId(String foWordClassId){
        editor.putString(KEY_FO_WORD_CLASS_ID, foWordClassId).commit();
    }

    public String getFoWordClassId(){
       return  preferences.getString(KEY_FO_WORD_CLASS_ID, "");
    }

    public boolean isDtUpgrade() {
        return preferences.getBoolean(KEY_DT_UPGRADE, false);
    }

    public void setDtUpgrade() {
        editor.putBoolean(KEY_DT_UPGRADE, true).commit();
    }

    public String getWordDownloadFmd5() {
        return preferences.getString(KEY_WORD_DOWNLOAD_FMD5, DEFAULT_DOWNLOAD_MD5);
    }

    public void setWordDownloadFmd5(String wordDownloadFmd5) {
        editor.putString(KEY_WORD_DOWNLOAD_FMD5, wordDownloadFmd5).commit();
    }

    public boolean isInitWords() {
        return preferences.getBoolean(KEY_INIT_WORDS, false);
    }

    public void setInitWords() {
        editor.putBoolean(KEY_INIT_WORDS, true).commit();
    }

    public void clearInitWords() {
        // This is the only setter here that turns a flag back to false.
        editor.putBoolean(KEY_INIT_WORDS, false).commit();
    }

    public void setWordVersion(String version) {
        editor.putString(KEY_WORD_VERSION, version).commit();
    }

    public String getWordVersion() {
        return preferences.getString(KEY_WORD_VERSION, "");
    }

    public String getLastUsername() {
        return preferences.getString(KEY_LAST_USERNAME, "");
    }

    public void setLastUsername(String lastUsername) {
        editor.putString(KEY_LAST_USERNAME, lastUsername).commit();
    }

    public long getLogTime() {
        // Zero means the value was never stored.
        return preferences.getLong(KEY_LOG_TIME, 0);
    }

    public void setLogTime(long logTime) {
        editor.putLong(KEY_LOG_TIME, logTime).commit();
    }

    public long getCurrentTime() {
        return preferences.getLong(KEY_CURRENT_TIME, 0);
    }

    public void setCurrentTime(long currentTime) {
        editor.putLong(KEY_CURRENT_TIME, currentTime).commit();
    }

    public int getShowGuide() {
        // Both guide counters read 0 until they are set.
        return preferences.getInt(KEY_SHOW_GUIDE, 0);
    }

    public void setShowGuide(int showGuide) {
        editor.putInt(KEY_SHOW_GUIDE, showGuide).commit();
    }

    public int getOverrideGuide() {
        return preferences.getInt(KEY_OVERRIDE_GUIDE, 0);
    }

    public void setOverrideGuide(int overrideGuide) {
        editor.putInt(KEY_OVERRIDE_GUIDE, overrideGuide).commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }

    public void setHomeData(String HomeData) {
        editor.putString(KEY_HOME_DATA, HomeData).commit();
    }

    public String getHomeData() {
        return preferences.getString(KEY_HOME_DATA, "");
    }

    public void setWords(String words) {
        editor.putString(KEY_WORDS, words).commit();
    }

    public String getWords() {
        return preferences.getString(KEY_WORDS, "");
    }
}
