package com.soltano.bang.presenter.viewaction;

import android.app.Activity;

public interface ShareLauncherAction {
    void onShareStart();

    void shareFrom(Activity activity);

    void shareText(String text);

    /**
     * Five String parameters; the compiler cannot catch swapped url and shareURL arguments.
     */
    void shareWithDetails(String title, String description, String url, String img, String shareURL);
}
