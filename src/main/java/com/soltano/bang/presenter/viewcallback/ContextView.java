/*
 * View that shows toasts and exposes its host Activity for context.
 */
package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

public interface ContextView extends BaseCallBack{

    void showToast(String msg);

    Activity getHostActivity();
}
