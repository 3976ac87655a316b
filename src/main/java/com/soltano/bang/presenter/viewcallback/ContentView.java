package com.soltano.bang.presenter.viewcallback;

import android.app.Activity;

/**
 * Broad content-screen contract; getActivity gives presenters a context.
 */
public interface ContentView extends BaseCallBack{

    void showPage(int page);

    void setClickable(boolean clickable);

    void showError(String msg);

    void showTitle(String title);

    void showMessage(String msg);

    void setVisible(boolean visible);

    void clear();

    void finishView();

    /**
     * Loading and refreshing are separate flags, each set on its own call.
     */
    void setLoading(boolean loading);

    void refresh();

    void setRefreshing(boolean refreshing);

    Activity getActivity();
}
