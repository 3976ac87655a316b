/*
 * Declares callbacks for an object tied to a host Activity: attaching an Activity or Context,
 * restoring from a Bundle, initialising, detaching, activity results, string events, and host
 * pause and resume.
 */
package com.soltano.bang.presenter.viewaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface ActivityHostAction {

    void attachActivity(Activity activity);

    void attachContext(Context context);

    void onRestore(Bundle state);

    void onInit();

    void detachContext(Context context);

    void onDetach();

    void onActivityResult(int rid, int resCode, Intent data);

    void onEvent(String action, String msg);

    void onPauseHost();

    void onResumeHost();



}
