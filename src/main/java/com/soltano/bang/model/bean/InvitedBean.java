package com.soltano.bang.model.bean;

/**
 * 邀请功能
 */

public class InvitedBean {
    /**
     * All four values are plain strings.
     */
    public String active; //您有1次免费的领取考友端机会！
    public String info; //关于邀请好友说明
    public String invite; //您已成功邀请0位好友
    public String url; //H5地址
}
