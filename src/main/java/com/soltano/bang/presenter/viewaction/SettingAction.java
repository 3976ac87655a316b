/*
 * Operations the settings page hands to its controller, from cache clearing and boolean preference
 * toggles to opening other pages, uploading words, and activity results forwarded from the page.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

/**
 * 设置页面的操作
 */
public interface SettingAction {

    void clearCache();

    void onShowCacheCleared();

    void onRegisterMessageChanged(boolean isRegisterMessage);

    void onAudioOnlyChanged(boolean isAudioOnly);

    void onImageLargeChanged(boolean isImageLarge);

    void openFeedback();

    void openAbout();

    void onSwitchClick();

    void onVipClick();

    void uploadWords();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void loadMessageSetting();

    void saveMessageSetting();
}
