/*
 * Two view states: no data, or load failed with a message.
 */
package com.soltano.bang.presenter.viewcallback;

/**
 * 显示无数据或者加载失败界面回调
 */

public interface ShowMessageCallBack extends BaseCallBack {
    void showEmpty();
    void showLoadFailed(String message);
}
