/*
 * Mirrors Activity lifecycle callbacks, plus setting a title, handling back and restoring saved
 * Bundle state.
 */
package com.soltano.bang.presenter.viewaction;

import android.os.Bundle;

public interface ActivityLifecycleAction {


    void setTitle(String text);

    void onBack();

    void restoreState(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
