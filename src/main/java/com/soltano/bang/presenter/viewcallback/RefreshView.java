/*
 * View with messages and refresh control: start, stop, or set refreshing directly.
 */
package com.soltano.bang.presenter.viewcallback;

public interface RefreshView extends BaseCallBack {

    void showMessage(String msg);

    void startRefresh();

    void stopRefresh();

    void setRefreshing(boolean b);
}
