/*
 * Handlers for the school selection page's lifecycle, new Intent and refresh events.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

/**
 * 选择学校页面的操作
 */
public interface SelectSchoolAction {

    void onLoad();

    void onResume();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onRefresh();
}
