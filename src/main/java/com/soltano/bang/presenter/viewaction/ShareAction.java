package com.soltano.bang.presenter.viewaction;

/**
 * 分享的动作
 */
public interface ShareAction {

    void onShareText(String text);
    /**
     * All five parameters are Strings, so swapped arguments still compile; keep this order.
     */
    void shareContent(String shareword,String word,String weixinurl,String imgurl, String title);
}
