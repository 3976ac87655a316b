/*
 * Callbacks for the splash page: ad image, toasts, countdown text, a status code and closing.
 */
package com.soltano.bang.presenter.viewcallback;

/**
 * 启动页回调
 */
public interface SplashView extends BaseCallBack{

    void showAdImage(String url);
    void showToast(String msg);
    void close();
    /**
     * 倒计时秒数
     */
    void setContentText(String content);
    void setStatus(int status);
}
