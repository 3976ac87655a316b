package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

/**
 * The settings screen; getActivity gives presenters a context.
 */
public interface SettingView extends BaseCallBack{

    void showToast(String tip);

    void setCacheSize(String size);

    void setRefreshing(boolean isRefresh);

    void setLoadingVisible(boolean isVisible);

    void setVisible(boolean isVisible);

    void close();

    /**
     * One flag both shows and hides the loading dialog.
     */
    void showLoading(boolean isLoading);

    void onBack();

    Activity getActivity();

    void setContentText(String text);

    void reset();

    void setSystemMessageChecked(int checked);
}
