/*
 * Declares startup work: update and word-download checks, start-page and user-info requests, ad
 * and event logging, and cancelling requests.
 */
package com.soltano.bang.model.dataaction;

import com.soltano.bang.model.bean.UserInfoBean;

public interface SplashDataAction {
    /**
     * 开始获取信息
     */
    public void getUpdate();

    /**
     * 获取单词下载信息
     */
    public void getWordDownload();

    public void getStartUpdata(String appId);

    public void cancleRequest();


    /**
     * 广告 日志
     */
    public void sendAdLog(int advId, int act);

    /**
     * 发送日志
     */
    public void sendLog(int act);

    /**
     * getUserInfo is the only member that returns a value, a UserInfoBean; the others are void.
     */
    public UserInfoBean getUserInfo();

    public void requestUserInfo();

    public void getStartPage();
}
