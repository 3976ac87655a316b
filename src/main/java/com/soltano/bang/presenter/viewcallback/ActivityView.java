/*
 * Activity-backed view with a progress indicator, title and subtitle text, messages, and access to
 * its Activity.
 */
package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

public interface ActivityView extends BaseCallBack {

    void showProgress(int id);
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void hideProgress();

    void showMessage(String msg);

    Activity getActivity();

}
