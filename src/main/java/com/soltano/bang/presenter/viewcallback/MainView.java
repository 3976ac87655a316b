/*
 * Callbacks for the main page: loading with a message, toasts, APK download, an ad dialog, tab
 * selection and closing.
 */
package com.soltano.bang.presenter.viewcallback;

/**
 * 主界面回调：更新提示、下载、广告、切换tab
 */
public interface MainView extends BaseCallBack{

    void showLoading(boolean show, String message);
    void finishPage();
    void showToast(String msg);
    void downloadApk(String url);
    void showAdvDialog(String adUrl, String clickUrl);
    void onSelectTab(int state);

}
