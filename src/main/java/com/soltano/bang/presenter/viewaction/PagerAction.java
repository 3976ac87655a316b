/*
 * Refresh, resume, load, new-Intent and destroy hooks, none returning a value.
 */
package com.soltano.bang.presenter.viewaction;

import android.content.Intent;

public interface PagerAction {
    void onRefresh();
    void onResume();
    void onLoad();
    void onNewIntent(Intent intent);

    void onDestroy();
}
