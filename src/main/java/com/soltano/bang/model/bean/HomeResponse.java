package com.soltano.bang.model.bean;

/**
 * 首页
 */

public class HomeResponse extends BaseResponseBean {
    /**
     * Home data sits in res.
     */
    public HomeBean res;
}
